/*
 * Drives an ExpandableListView of league tables. Each group is a LiveDetailsTableInformation
 * headed "Group" plus its group id, and its children are LiveDetailsTableChildInformation rows.
 * Each row shows a team logo, the team name and six stat columns. Child rows are inflated against
 * the parent and cached in a ViewHolder. Headers are inflated with no parent and cached in a
 * HolderForHeader. Logos are loaded by ImageLoaderForLive from a URL built from the team id. Group
 * and child counts come straight from the constructor's list on every call.
 */
package com.zenberex.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenberex.R;
import com.zenberex.base.LiveDetailsTableChildInformation;
import com.zenberex.base.LiveDetailsTableInformation;
import com.zenberex.imageloader.ImageLoaderForLive;
import com.zenberex.other.AppData;

import java.util.ArrayList;

public class CustomLiveDetailsTableListAdapter extends
		BaseExpandableListAdapter {

	Context mContext;
	ArrayList<LiveDetailsTableInformation> mDetailsTableInformations;
	private LayoutInflater nInflater;
	ImageLoaderForLive mImageLoader;

	public CustomLiveDetailsTableListAdapter(Context context,
			ArrayList<LiveDetailsTableInformation> detailsTableInformations) {

		mContext = context;
		mDetailsTableInformations = detailsTableInformations;
		nInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// One loader is created per adapter and shared by every child row.
		mImageLoader = new ImageLoaderForLive(mContext);
	}

	@Override
	public Object getChild(int groupPosition, int childPosititon) {

		// Looks up the group, then the row within it. Out-of-range positions make ArrayList throw
		// IndexOutOfBoundsException.
		ArrayList<LiveDetailsTableChildInformation> chList = mDetailsTableInformations
				.get(groupPosition).getChildDetails();

		return chList.get(childPosititon);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		final LiveDetailsTableChildInformation child = (LiveDetailsTableChildInformation) getChild(
				groupPosition, childPosition);
		ViewHolder holder;
		if (convertView == null) {

			// Passing parent with attachToRoot false resolves the row's layout attributes against
			// the list without attaching the row early.
			convertView = nInflater.inflate(
					R.layout.inflator_livedetails_table_list, parent, false);
			holder = new ViewHolder();
			holder.img_live_details_team = (ImageView) convertView
					.findViewById(R.id.img_live_details_team);
			holder.live_details_team = (TextView) convertView
					.findViewById(R.id.live_details_team);
			holder.live_details_dl = (TextView) convertView
					.findViewById(R.id.live_details_dl);
			holder.live_details_win = (TextView) convertView
					.findViewById(R.id.live_details_win);
			holder.live_details_draw = (TextView) convertView
					.findViewById(R.id.live_details_draw);
			holder.live_details_lost = (TextView) convertView
					.findViewById(R.id.live_details_lost);
			holder.live_details_gd = (TextView) convertView
					.findViewById(R.id.live_details_gd);
			holder.live_details_points = (TextView) convertView
					.findViewById(R.id.live_details_points);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// The logo URL is the team id plus ".png", so a team id of 5 requests 5.png from the teams
		// icon folder.
		mImageLoader.DisplayImage(
				"http://teamdata.example/image/teams_icons/"
						+ child.getTeam_Id() + ".png",
				holder.img_live_details_team);
		holder.live_details_team.setText(child.getdTeam_Name());
		// Only the team name gets the app font. The stat columns keep the layout's typeface.
		AppData.setFont(mContext, holder.live_details_team);
		// getGp fills the live_details_dl view. Each other getter fills the view with the matching
		// stat name, in the order win, draw, lost, gd, points.
		holder.live_details_dl.setText(child.getGp());
		holder.live_details_win.setText(child.getW());
		holder.live_details_draw.setText(child.getD());
		holder.live_details_lost.setText(child.getL());
		holder.live_details_gd.setText(child.getGd());
		holder.live_details_points.setText(child.getP());
		return convertView;

	}

	@Override
	public int getChildrenCount(int groupPosition) {
		ArrayList<LiveDetailsTableChildInformation> chList = mDetailsTableInformations
				.get(groupPosition).getChildDetails();

		return chList.size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return mDetailsTableInformations.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return this.mDetailsTableInformations.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		final LiveDetailsTableInformation group = (LiveDetailsTableInformation) getGroup(groupPosition);
		HolderForHeader holderForHeader;
		if (convertView == null) {
			LayoutInflater infalInflater = (LayoutInflater) this.mContext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			holderForHeader=new HolderForHeader();
			convertView = infalInflater.inflate(
					R.layout.inflator_livedetails_table_list_header, null);
			holderForHeader.live_details_team = (TextView) convertView
					.findViewById(R.id.live_details_team);
			convertView.setTag(holderForHeader);
		} else {
			holderForHeader=(HolderForHeader) convertView.getTag();
		}

		// Bold is set on every bind, so the header is bold whether or not the view was recycled.
		holderForHeader.live_details_team.setTypeface(null, Typeface.BOLD);
		// No space is added, so a group id of 3 shows as "Group3".
		holderForHeader.live_details_team.setText("Group"
				+ group.getGroup_Id());
		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		// Ids are positions, which change if groups or rows are reordered.
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Table rows cannot be selected, so a child click listener is not triggered for them.
		return false;
	}

	/**
	 * Caches the logo, the name and the six stat views of a table row.
	 */
	private static class ViewHolder {
		ImageView img_live_details_team;
		TextView live_details_team;
		TextView live_details_dl, live_details_win, live_details_draw,
				live_details_lost;
		TextView live_details_gd, live_details_points;

	}

	private class HolderForHeader {
		TextView live_details_team;
	}
}
