/*
 * Fills a grid with team logos, one cell per TeamNameId, each passed to ImageLoaderForLive as a
 * URL built from the team ID with a ".png" suffix. Cells are recycled through a ViewHolder kept in
 * the view tag. getArrayList returns the same list the adapter reads from.
 */
package com.zenberex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.zenberex.R;
import com.zenberex.base.TeamNameId;
import com.zenberex.imageloader.ImageLoaderForLive;

import java.util.ArrayList;

public class CustomFavoriteTeamGridAdapter extends BaseAdapter {

	private Context context = null;
	LayoutInflater nInflater;
	ArrayList<TeamNameId> teamNameId = null;

	private ImageLoaderForLive mImageLoader = null;

	public CustomFavoriteTeamGridAdapter(Context context,
			ArrayList<TeamNameId> teamNameIds) {
		this.context = context;
		this.mImageLoader = new ImageLoaderForLive(context);
		this.teamNameId = teamNameIds;
		nInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return teamNameId.size();
	}

	@Override
	public Object getItem(int position) {
		return teamNameId.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Item IDs are the positions themselves.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;

		if (convertView == null) {
			convertView = nInflater.inflate(
					R.layout.inflator_favorite_team_logo, parent, false);
			holder = new ViewHolder();

			holder.favorite_team_logo = (ImageView) convertView
					.findViewById(R.id.favorite_team_logo);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// The logo is requested on every bind, recycled or not, so a reused cell is pointed at the
		// team at its current position; a team ID of 7 requests "7.png".
		mImageLoader.DisplayImage(
				"http://sportsfeed.example/image/teams_icons/"
						+ teamNameId.get(position).getTeamID() + ".png",
				holder.favorite_team_logo);

		return convertView;
	}

	private static class ViewHolder {
		private ImageView favorite_team_logo;
	}

	/**
	 * Returns the live backing list, not a copy.
	 */
	public ArrayList<TeamNameId> getArrayList() {

		return this.teamNameId;
	}

}
