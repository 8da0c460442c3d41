/*
 * Drives an ExpandableListView of live matches. Each group is a LiveDetails shown by its getLAr
 * title, and its children are the LiveChildDetails from getChildDetails. Child rows show the away
 * and home team names, a middle text chosen by match status, and two logos fetched by
 * ImageLoaderForLive from a URL built from each team id. Group and child views each keep a holder
 * in the view's tag, so recycled views skip findViewById. Counts are read from the list on each
 * call, so edits made through the constructor's list or getArrayList show after the data is marked
 * changed.
 */
package com.zenberex.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenberex.LiveActivity;
import com.zenberex.R;
import com.zenberex.base.LiveChildDetails;
import com.zenberex.base.LiveDetails;
import com.zenberex.imageloader.ImageLoaderForLive;
import com.zenberex.other.AppData;

import java.util.ArrayList;

public class CustomLiveDetailsListAdapter extends BaseExpandableListAdapter {

	private Context _context;
	// header titles
	private ArrayList<LiveDetails> _listDataHeader;
	TextView away_team_text_view = null;
	TextView goal_status_text_view = null;
	TextView home_team_text_view = null;
	RelativeLayout goal_current_status_rel, goal_status_rel;
	ImageLoaderForLive mImageLoader;
	TextView lblListHeader;
	private LiveActivity liveActivity;

	public CustomLiveDetailsListAdapter(Context context,
			ArrayList<LiveDetails> arrayList) {
		mImageLoader = new ImageLoaderForLive(context);
		this._context = context;
		this._listDataHeader = arrayList;
	}

	@Override
	public Object getChild(int groupPosition, int childPosititon) {

		// Looks up the group, then its child list. A position outside either list makes ArrayList
		// throw IndexOutOfBoundsException.
		ArrayList<LiveChildDetails> chList = _listDataHeader.get(groupPosition)
				.getChildDetails();

		return chList.get(childPosititon);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@SuppressLint("InlinedApi")
	@Override
	public View getChildView(int groupPosition, final int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		final LiveChildDetails child = (LiveChildDetails) getChild(
				groupPosition, childPosition);
		Holder holder;
		if (convertView == null) {
			holder = new Holder();
			LayoutInflater infalInflater = (LayoutInflater) this._context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// The row is inflated with no parent, so its root layout attributes are not resolved
			// against the list at inflation time.
			convertView = infalInflater.inflate(R.layout.inflator_live_list_item, null);
			holder.away_team_text_view = (TextView) convertView.findViewById(R.id.away_team_text);
			holder.goal_status_text_view = (TextView) convertView.findViewById(R.id.goal_status_text);
			holder.current_status_text = (TextView) convertView.findViewById(R.id.current_status_text);
			holder.home_team_text_view = (TextView) convertView.findViewById(R.id.home_team_text);
			holder.away_team_logo = (ImageView) convertView.findViewById(R.id.away_team_logo);
			holder.home_team_logo = (ImageView) convertView.findViewById(R.id.home_team_logo);
			// Fonts are set only when the row is created, because a TextView keeps its typeface
			// when it is recycled.
			AppData.setFont(_context, holder.away_team_text_view);
			AppData.setFont(_context, holder.goal_status_text_view);
			AppData.setFont(_context, holder.current_status_text);
			AppData.setFont(_context, holder.home_team_text_view);

			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}

		holder.away_team_text_view.setText(child.getaTar());
		// For statuses "1", "2" or "3" the middle text is the score, away first. For example, aS 2
		// and hS 1 show "2 - 1". Any other status shows getCurrent instead.
		if (child.getStatus().equalsIgnoreCase("1")
				|| child.getStatus().equalsIgnoreCase("2")||child.getStatus().equalsIgnoreCase("3")) {
			holder.goal_status_text_view.setText(child.getaS() + " - "
					+ child.gethS());
		} else {

			holder.goal_status_text_view.setText(child.getCurrent());
		}

		holder.home_team_text_view.setText(child.gethTar());
		// current_status_text shows getCurrent only for statuses "1" to "3", and is emptied for
		// any other, so a recycled row keeps no earlier match's state.
		if (child.getStatus().equalsIgnoreCase("1")
				|| child.getStatus().equalsIgnoreCase("2")||child.getStatus().equalsIgnoreCase("3")) {
			holder.current_status_text.setText(child.getCurrent());
		} else {
			holder.current_status_text.setText("");
		}
		// Each logo URL is the team id plus ".png", so an away id of 17 requests the icon named
		// 17.png from the teams icon folder.
		mImageLoader.DisplayImage(
				"http://teamdata.example/image/teams_icons/"
						+ child.getaTID() + ".png",
				holder.away_team_logo);
		mImageLoader.DisplayImage(
				"http://teamdata.example/image/teams_icons/"
						+ child.gethTID() + ".png",
				holder.home_team_logo);
		
		// Only the away logo's background is cleared. The home logo keeps whatever background its
		// layout sets.
		holder.away_team_logo.setBackgroundResource(android.R.color.transparent);
		return convertView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		ArrayList<LiveChildDetails> chList = _listDataHeader.get(groupPosition)
				.getChildDetails();

		return chList.size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return _listDataHeader.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return this._listDataHeader.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		// Group ids are positions, matching the false returned by hasStableIds.
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		final LiveDetails group = (LiveDetails) getGroup(groupPosition);
		HolderForHeader holderForHeader;
		if (convertView == null) {
			LayoutInflater infalInflater = (LayoutInflater) this._context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			holderForHeader = new HolderForHeader();
			convertView = infalInflater.inflate(R.layout.inflator_live_list_group, null);
			holderForHeader.lblListHeader = (TextView) convertView.findViewById(R.id.lblListHeader);
			convertView.setTag(holderForHeader);
		} else {
			holderForHeader=(HolderForHeader) convertView.getTag();
		}

		holderForHeader.lblListHeader.setText(group.getLAr());
		AppData.setFont(_context, holderForHeader.lblListHeader);
		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		// The ids are positions, which a refresh gives to other groups.
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Returning true lets clicks on match rows reach a child click listener.
		return true;
	}

	// Stores a reference to the hosting activity.
	public void setActivity(LiveActivity liveActivity) {
		this.liveActivity = liveActivity;
	}
	/**
	 * Child-row view cache, stored as the row's tag when the row is first inflated.
	 */
	private class Holder {
		TextView away_team_text_view = null;
		TextView goal_status_text_view = null;
		TextView goal_status_text_view1 = null;
		TextView current_status_text = null;
		TextView home_team_text_view = null;
		ImageView away_team_logo, home_team_logo;
		RelativeLayout goal_current_status_rel, goal_status_rel;
	}
	/**
	 * Header view cache, holding only the group title view.
	 */
	private class HolderForHeader {
		TextView lblListHeader;
	}
    /**
     * Returns the adapter's own list, so callers can change groups in place and then refresh the
     * view.
     */
    public ArrayList<LiveDetails> getArrayList(){
    	return _listDataHeader;
    	
    }
}
