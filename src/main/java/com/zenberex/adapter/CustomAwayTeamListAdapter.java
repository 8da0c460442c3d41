/*
 * Adapts a list of AwayTeamMatcDetailsInformation entries to list rows, each showing a time, a
 * name and an event icon. Each row is inflated once and then reused through a ViewHolder stored in
 * the view's tag, so getView only rebinds data on a recycled row. The adapter keeps the caller's
 * list by reference, so changes to that list show up the next time rows are bound.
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
import com.zenberex.parse.AwayTeamMatcDetailsInformation;

import java.util.ArrayList;

public class CustomAwayTeamListAdapter extends BaseAdapter {

	@SuppressWarnings("unused")
	Context context;
	private ArrayList<AwayTeamMatcDetailsInformation> awayTeamMatcDetailsInformationsArrayList = null;
	private LayoutInflater nInflater;

	public CustomAwayTeamListAdapter(Context context,
			ArrayList<AwayTeamMatcDetailsInformation> awayTeamMatcDetailsInformationsArrayList) {
		this.context = context;
		this.awayTeamMatcDetailsInformationsArrayList = awayTeamMatcDetailsInformationsArrayList;
		nInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		// The list must not be null; a null list fails here on the first count.
		return awayTeamMatcDetailsInformationsArrayList.size();
	}

	@Override
	public Object getItem(int position) {
		return awayTeamMatcDetailsInformationsArrayList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Item IDs are the positions themselves, so an item's ID changes if the list is reordered.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			// Passing the parent with attachToRoot false gives the row the parent's layout params
			// without adding it to the parent twice.
			convertView = nInflater.inflate(
					R.layout.inflator_live_details_away_team_list, parent,
					false);
			holder = new ViewHolder();
			holder.inflator_live_details_away_team_list_time_text = (TextView) convertView
					.findViewById(R.id.inflator_live_details_away_team_list_time_text);
			holder.inflator_live_details_away_team_list_name_text = (TextView) convertView
					.findViewById(R.id.inflator_live_details_away_team_list_name_text);
			holder.inflator_live_details_away_team_list_image = (ImageView) convertView
					.findViewById(R.id.inflator_live_details_away_team_list_image);

			// Caching the holder in the tag avoids repeating the findViewById lookups when this
			// row is recycled.
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Event icon by type code: goal, red card, yellow card, otherwise red-yellow card
		if (awayTeamMatcDetailsInformationsArrayList.get(position).getKey1()
				.equalsIgnoreCase("g")) {
			holder.inflator_live_details_away_team_list_image
					.setImageResource(R.drawable.goal);
		} else if (awayTeamMatcDetailsInformationsArrayList.get(position)
				.getKey1().equalsIgnoreCase("rc")) {
			holder.inflator_live_details_away_team_list_image
					.setImageResource(R.drawable.redcard);
		} else if (awayTeamMatcDetailsInformationsArrayList.get(position)
				.getKey1().equalsIgnoreCase("yc")) {
			holder.inflator_live_details_away_team_list_image
					.setImageResource(R.drawable.yellowcard);
		}
		else{
			// Any other key1 value, including an empty one, falls through to this icon; a null
			// key1 throws in the first check before reaching here.
			holder.inflator_live_details_away_team_list_image
			.setImageResource(R.drawable.redyellowcard);
		}

		// A space is appended to the key0 value, so a key0 of 45 is shown as "45 ".
		holder.inflator_live_details_away_team_list_time_text
				.setText(awayTeamMatcDetailsInformationsArrayList.get(position)
						.getKey0() + " ");
		holder.inflator_live_details_away_team_list_name_text
				.setText(awayTeamMatcDetailsInformationsArrayList.get(position)
						.getKey2());

		return convertView;
	}
	
	

	/**
	 * Static, so the holder keeps no reference to the adapter and only carries the three row
	 * views.
	 */
	private static class ViewHolder {

		 private TextView
		 inflator_live_details_away_team_list_time_text;
		 private ImageView inflator_live_details_away_team_list_image;
		 private TextView
		 inflator_live_details_away_team_list_name_text;
		

	}

}
