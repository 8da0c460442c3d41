/*
 * Drives an expandable list in which each group is a FavoriteDetails league and each child is a
 * FavoriteChildDetails team. Group rows show the league name and logo. Child rows show the team
 * name, a logo fetched from a URL built from the team ID, and a checked or unchecked favourite
 * icon. Tapping a child flips that child's click flag in the shared list and swaps the icon at
 * once. getArrayList hands the same list back, so callers can read which teams are marked.
 */
package com.zenberex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenberex.R;
import com.zenberex.base.FavoriteChildDetails;
import com.zenberex.base.FavoriteDetails;
import com.zenberex.imageloader.ImageLoaderForLive;
import com.zenberex.other.AppData;

import java.util.ArrayList;

public class CustomFavoriteDetailsListAdapter extends BaseExpandableListAdapter {

	private ArrayList<FavoriteDetails> _listDataHeader = null;

	LayoutInflater nInflater;
	private Context _context;
	ImageLoaderForLive mImageLoader;

	public CustomFavoriteDetailsListAdapter(Context context,
			ArrayList<FavoriteDetails> listDataHeader) {
		this._context = context;
		this._listDataHeader = listDataHeader;
		this.nInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// A single ImageLoaderForLive instance serves every group and child row of this adapter.
		this.mImageLoader = new ImageLoaderForLive(context);
	}

	@Override
	public Object getChild(int groupPosition, int childPosititon) {

		// Children come straight from the group's own list, the same list getChildrenCount
		// measures, so the positions the view requests stay within range.
		ArrayList<FavoriteChildDetails> chList = this._listDataHeader.get(
				groupPosition).getFavoriteChildDetails();
		return chList.get(childPosititon);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		final FavoriteChildDetails child = (FavoriteChildDetails) getChild(groupPosition, childPosition);

		Holder holder = null;

		if (convertView == null) {
			holder = new Holder();
			LayoutInflater infalInflater = (LayoutInflater) _context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// Inflating with a null root drops the layout params declared on the layout's root
			// element.
			convertView = infalInflater.inflate(R.layout.inflator_favorite_list_item, null);

			holder.inflator_favorite_list_team_txt = (TextView) convertView
					.findViewById(R.id.inflator_favorite_list_team_txt);
			holder.inflator_favorite_list_team_logo = (ImageView) convertView
					.findViewById(R.id.inflator_favorite_list_team_logo);
			holder.img_favourite_team_unchecked = (ImageView) convertView
					.findViewById(R.id.img_favourite_team_unchecked);
			
			convertView.setTag(holder);

		} else {
			holder = (Holder) convertView.getTag();
		}
		holder.inflator_favorite_list_team_txt.setText(child.getTeamName());
		AppData.setFont(_context, holder.inflator_favorite_list_team_txt);
		// The logo URL is the team icon base, then the team ID, then ".png"; a team ID of 12
		// requests "12.png".
		mImageLoader.DisplayImage("http://sportsfeed.example/image/teams_icons/"
				+ child.getTeamID() + ".png",
				holder.inflator_favorite_list_team_logo);

		// The icon is reset from the click flag on every bind, because a recycled row may still
		// show the state of the team it held before.
		if (_listDataHeader.get(groupPosition).getFavoriteChildDetails()
				.get(childPosition).isClick()) {
			holder.img_favourite_team_unchecked
					.setImageResource(R.drawable.favourite_checked);
		} else {
			holder.img_favourite_team_unchecked
					.setImageResource(R.drawable.favourite_unchecked);

		}
		// Tapping a team toggles its favourite state and icon
		convertView.setOnClickListener(new View.OnClickListener() {
			// Each bind installs a new listener that replaces the old one, so a recycled row
			// always toggles the group and child positions it currently shows.
			@Override
			public void onClick(View v) {

				// The flag is read from the list at click time, not captured at bind time, so
				// repeated taps alternate; the holder comes from the clicked view's tag, which is
				// this row.
				if (_listDataHeader.get(groupPosition).getFavoriteChildDetails()
						.get(childPosition).isClick()) {
					((Holder) v.getTag()).img_favourite_team_unchecked
							.setImageResource(R.drawable.favourite_unchecked);
					// The model is updated together with the icon so the state survives scrolling
					// and is what getArrayList exposes.
					_listDataHeader.get(groupPosition).getFavoriteChildDetails()
							.get(childPosition).setClick(false);

				} else {
					((Holder) v.getTag()).img_favourite_team_unchecked
							.setImageResource(R.drawable.favourite_checked);
					_listDataHeader.get(groupPosition).getFavoriteChildDetails()
							.get(childPosition).setClick(true);

				}
			}
		});

		return convertView;
	}

	@Override
	public int getChildrenCount(int groupPosititon) {
		ArrayList<FavoriteChildDetails> chList = this._listDataHeader.get(
				groupPosititon).getFavoriteChildDetails();
		// A group with an empty child list shows no children; a null child list fails here.
		return chList.size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return this._listDataHeader.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return this._listDataHeader.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		// Group and child IDs are simply their positions within the current lists.
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		FavoriteDetails group = (FavoriteDetails) getGroup(groupPosition);

		Holder holder = null;
		if (convertView == null) {
			holder = new Holder();
			LayoutInflater infalInflater = (LayoutInflater) _context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// The group layout is also inflated with a null root, so its root layout params are
			// dropped as well.
			convertView = infalInflater.inflate(
					R.layout.inflator_favorite_list_group, null);

			holder.inflator_favorite_group_team_txt = (TextView) convertView
					.findViewById(R.id.inflator_favorite_group_team_txt);
			holder.inflator_favorite_list_group_logo = (ImageView) convertView
					.findViewById(R.id.inflator_favorite_list_group_logo);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}

		holder.inflator_favorite_group_team_txt.setText(group.getLeagueName());
		AppData.setFont(_context, holder.inflator_favorite_group_team_txt);
		// The league logo URL comes whole from the group, unlike child logos, whose URL is built
		// from the team ID.
		mImageLoader.DisplayImage(group.getLeagueImageURL(),
				holder.inflator_favorite_list_group_logo);

		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	/**
	 * Returns the adapter's own list, not a copy, with every child's click flag as last toggled.
	 */
	public ArrayList<FavoriteDetails> getArrayList() {

		return this._listDataHeader;
	}

	/**
	 * One holder class serves both row kinds: group rows fill only the group fields and child rows
	 * fill only the child fields.
	 */
	private class Holder {

		TextView inflator_favorite_list_team_txt;
		TextView inflator_favorite_group_team_txt;
		ImageView inflator_favorite_list_team_logo;
		ImageView inflator_favorite_list_group_logo;
		ImageView img_favourite_team_unchecked;

	}

}
