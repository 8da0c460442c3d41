/*
 * Feeds a ListView with one row per match event, each taken from the
 * HomeTeamMatcDetailsInformation list given to the constructor. getView inflates the row layout
 * only when no recycled view is offered, keeps its three child views in a ViewHolder set as the
 * view's tag, and fetches that holder back on later calls. Each bind then picks an icon from
 * getKey1, shows getKey0 as the time and getKey2 as the name.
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
import com.zenberex.parse.HomeTeamMatcDetailsInformation;

import java.util.ArrayList;

public class CustomHomeTeamListAdapter extends BaseAdapter {

	Context context;
	private LayoutInflater nInflater;
	/**
	 * The caller's list is stored by reference, and getCount and getView read it on every call, so
	 * changes to it appear once the list view is told the data changed.
	 */
	private ArrayList<HomeTeamMatcDetailsInformation> homeTeamMatcDetailsInformationsArrayList = null;

	public CustomHomeTeamListAdapter(Context context,
			ArrayList<HomeTeamMatcDetailsInformation> homeTeamMatcDetailsInformationsArrayList) {

		this.context = context;
		this.homeTeamMatcDetailsInformationsArrayList = homeTeamMatcDetailsInformationsArrayList;
		// The inflater is looked up once here so getView does not fetch the system service for
		// every row.
		nInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return homeTeamMatcDetailsInformationsArrayList.size();
	}

	@Override
	public Object getItem(int position) {
		return homeTeamMatcDetailsInformationsArrayList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are just positions, so an item's id changes if the list is reordered.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder;
		if (convertView == null) {

			// Passing parent with attachToRoot false lets the row's layout attributes be resolved
			// against the list, while the list view itself attaches the row.
			convertView = nInflater.inflate(
					R.layout.inflator_live_details_home_team_list, parent,
					false);

			holder = new ViewHolder();
			holder.inflator_live_details_home_team_list_time_text = (TextView) convertView
					.findViewById(R.id.inflator_live_details_home_team_list_time_text);
			holder.inflator_live_details_home_team_list_name_text = (TextView) convertView
					.findViewById(R.id.inflator_live_details_home_team_list_name_text);
			holder.inflator_live_details_home_team_list_image = (ImageView) convertView
					.findViewById(R.id.inflator_live_details_home_team_list_image);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Matching ignores case, so "G" and "g" both give the goal icon, "rc" the red card and
		// "yc" the yellow card. Any other value, including an empty one, falls to the red-yellow
		// icon. Because every branch sets an image, a recycled row never keeps the previous
		// event's icon.
		if (homeTeamMatcDetailsInformationsArrayList.get(position).getKey1()
				.equalsIgnoreCase("g")) {
			holder.inflator_live_details_home_team_list_image
					.setImageResource(R.drawable.goal);
		} else if (homeTeamMatcDetailsInformationsArrayList.get(position)
				.getKey1().equalsIgnoreCase("rc")) {
			holder.inflator_live_details_home_team_list_image
					.setImageResource(R.drawable.redcard);
		} else if (homeTeamMatcDetailsInformationsArrayList.get(position)
				.getKey1().equalsIgnoreCase("yc")) {
			holder.inflator_live_details_home_team_list_image
					.setImageResource(R.drawable.yellowcard);
		} else {
			holder.inflator_live_details_home_team_list_image
					.setImageResource(R.drawable.redyellowcard);
		}
		// The time is padded with a space on each side, so a getKey0 of 45 shows as " 45 ".
		holder.inflator_live_details_home_team_list_time_text.setText(" "
				+ homeTeamMatcDetailsInformationsArrayList.get(position)
						.getKey0() + " ");
		holder.inflator_live_details_home_team_list_name_text
				.setText(homeTeamMatcDetailsInformationsArrayList.get(position)
						.getKey2());

		return convertView;
	}

	/**
	 * Caches the row's views so a recycled row skips three findViewById searches.
	 */
	private static class ViewHolder {
		private TextView inflator_live_details_home_team_list_time_text;
		private TextView inflator_live_details_home_team_list_name_text;
		private ImageView inflator_live_details_home_team_list_image;

	}

}
