/*
 * Lists LiveChildDetails matches as rows showing both team names, a score, both team logos and,
 * for some statuses, the current match state. Each bind reads one LiveChildDetails and writes its
 * text fields, passing each text view to AppData.setFont. It then asks ImageLoaderForLive for both
 * logos, using URLs built from the team IDs. Rows are recycled through a Holder kept in the view
 * tag.
 */
package com.zenberex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenberex.R;
import com.zenberex.base.LiveChildDetails;
import com.zenberex.imageloader.ImageLoaderForLive;
import com.zenberex.other.AppData;

import java.util.ArrayList;

public class CustomFavoriteTeamLastMatchDetailsListAdapter extends
		BaseAdapter {
	private ArrayList<LiveChildDetails> arrayList = null;
	Context context;
	private LayoutInflater nInflater;
	ImageLoaderForLive mImageLoader;
	TextView current_status_text;

	public CustomFavoriteTeamLastMatchDetailsListAdapter(Context context,
			ArrayList<LiveChildDetails> arrayList) {
		this.context = context;
		this.arrayList = arrayList;
		nInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.mImageLoader = new ImageLoaderForLive(context);
	}


	@Override
	public int getCount() {
		return arrayList.size();
	}

	@Override
	public Object getItem(int position) {
		return arrayList.get(position);
	}
	
	@Override
	public long getItemId(int position) {
		// Every item reports ID 0, so IDs cannot tell rows apart.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		LiveChildDetails child = (LiveChildDetails) getItem(position);

		Holder holder = null;

		if (convertView == null) {
			holder = new Holder();
			LayoutInflater infalInflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// Inflating with a null root drops the layout params declared on the row layout's root
			// element.
			convertView = infalInflater.inflate(R.layout.inflator_live_list_item,
					null);

			holder.away_team_text_view = (TextView) convertView
					.findViewById(R.id.away_team_text);
			holder.goal_status_text_view = (TextView) convertView
					.findViewById(R.id.goal_status_text);
			holder.current_status_text = (TextView) convertView
					.findViewById(R.id.current_status_text);
			holder.home_team_text_view = (TextView) convertView
					.findViewById(R.id.home_team_text);
			holder.away_team_logo = (ImageView) convertView
					.findViewById(R.id.away_team_logo);
			holder.home_team_logo = (ImageView) convertView
					.findViewById(R.id.home_team_logo);
			convertView.setTag(holder);

		} else {
			holder = (Holder) convertView.getTag();
		}
		// The current match state is shown only for statuses 1, 2 and 3; a recycled row shows none
		// for any other.
		if (child.getStatus()
				.equalsIgnoreCase("1")
				|| child.getStatus()
						.equalsIgnoreCase("2")
				|| child.getStatus()
						.equalsIgnoreCase("3")) {
			holder.current_status_text.setText(child.getCurrent());
			AppData.setFont(context, holder.current_status_text);

		} else {
			holder.current_status_text.setText("");
		}
		holder.away_team_text_view.setText(child.getaTar());
		AppData.setFont(context, holder.away_team_text_view);
		// The score shows the away score, a dash, then the home score; an aS of 2 and an hS of 1
		// shows "2 - 1".
		holder.goal_status_text_view.setText(child.getaS() + " - "
				+ child.gethS());
		AppData.setFont(context, holder.goal_status_text_view);
		holder.home_team_text_view.setText(child.gethTar());
		AppData.setFont(context, holder.home_team_text_view);
		// Two logo requests are made, away then home, each URL being the team icon base plus the
		// team ID plus ".png".
		mImageLoader.DisplayImage("http://sportsfeed.example/image/teams_icons/"
				+ child.getaTID() + ".png", holder.away_team_logo);
		mImageLoader.DisplayImage("http://sportsfeed.example/image/teams_icons/"
				+ child.gethTID() + ".png", holder.home_team_logo);
		// Only the away logo has its background set to transparent; the home logo keeps whatever
		// background its layout gives it.
		holder.away_team_logo.setBackgroundResource(android.R.color.transparent);

		return convertView;

	}

	/**
	 * As a non-static inner class, each Holder keeps a reference to its enclosing adapter.
	 */
	private class Holder {

		TextView goal_status_text_view;
		TextView away_team_text_view;
		TextView home_team_text_view;
		ImageView away_team_logo;
		ImageView home_team_logo;
		TextView current_status_text;

	}


}
