/*
 * Shows a list of NotificationAlertbase entries as toggleable alert rows, each with an event icon,
 * a label and a checked or unchecked favourite image. getView reuses rows through a Holder stored
 * as the view's tag. It maps the entry's name to a fixed Arabic label and a matching event
 * drawable, and picks the favourite image from the entry's status, where "1" means checked.
 * Clicking a row flips that entry's status between "1" and "0" and swaps the image at once, so the
 * list itself records the user's choices. getmArrayList returns that list, and setmArrayList
 * replaces it.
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
import com.zenberex.base.NotificationAlertbase;
import com.zenberex.other.AppData;

import java.util.ArrayList;

public class CustomNotificationAlertListAdapter extends BaseAdapter {

	private LayoutInflater nInflater;
	Context mContext;
	private ArrayList<NotificationAlertbase> mArrayList;


	public CustomNotificationAlertListAdapter(Context context,
			ArrayList<NotificationAlertbase> mArrayList) {
		this.mContext = context;
		this.mArrayList = mArrayList;
		this.nInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	 
	}

	@Override
	public int getCount() {
		return mArrayList.size();
	}

	@Override
	public Object getItem(int position) {
		return mArrayList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		Holder holder;
		if (convertView == null) {
			holder = new Holder();
			// The row is inflated without a parent, so its root layout parameters are not resolved
			// against the list.
			convertView = nInflater.inflate(
					R.layout.inflator_notification_list_item, null);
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
		

		// Status is compared as a string: only exactly "1" shows the checked image, and any other
		// value shows the unchecked one.
		if(mArrayList.get(position).getmStatus().equals("1"))
		{
			holder.img_favourite_team_unchecked 
    		.setImageResource(R.drawable.favourite_checked);
		}else
		{
			holder.img_favourite_team_unchecked 
			.setImageResource(R.drawable.favourite_unchecked);	
		}

		 // The name must equal one of these six English keys exactly, including case and spacing
		 // such as the trailing space in "Start match ". Each key sets both the Arabic label and
		 // its event icon.
		 if (mArrayList.get(position).getName()
				.equals("Every Goal")) {
			holder.inflator_favorite_list_team_txt
					.setText("هدف");
			holder.inflator_favorite_list_team_logo
					.setImageResource(R.drawable.notification_alert_img_goal);
		} else if (mArrayList.get(position).getName()
				.equals("Red card")) {
			holder.inflator_favorite_list_team_txt
					.setText("بطاقة حمراء ");
			holder.inflator_favorite_list_team_logo
					.setImageResource(R.drawable.notification_alert_img_redcard);
		} else if (mArrayList.get(position).getName()
				.equals("Yellow card")) {
			holder.inflator_favorite_list_team_txt
					.setText("بطاقة صفراء ");
			holder.inflator_favorite_list_team_logo
					.setImageResource(R.drawable.notification_alert_img_yellowcard);
		} else if (mArrayList.get(position).getName()
				.equals("Start match ")) {
			holder.inflator_favorite_list_team_txt
					.setText("بدابة المباراة ");
			holder.inflator_favorite_list_team_logo
					.setImageResource(R.drawable.notification_alert_img_starttime);
		} else if (mArrayList.get(position).getName()
				.equals("Between match")) {
			holder.inflator_favorite_list_team_txt
					.setText("الشوط الاول");
			holder.inflator_favorite_list_team_logo
					.setImageResource(R.drawable.notification_alert_img_halftime);
		} else if (mArrayList.get(position).getName()
				.equals("Result")) {
			holder.inflator_favorite_list_team_txt
					.setText("نهاية المباراة");
			holder.inflator_favorite_list_team_logo
					.setImageResource(R.drawable.notification_alert_img_fulltime);
		}

		AppData.setFont(mContext, holder.inflator_favorite_list_team_txt);

		
		// A fresh listener is set on every bind, replacing any earlier one on a recycled row, and
		// it captures this call's position.
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick( View v) {
				// The clicked view's tag is the Holder set at inflation, so the image changes
				// without waiting for a rebind. Writing the status back keeps the next getView
				// consistent: for example, "1" becomes "0" and the unchecked image shows.
				if(mArrayList.get(position).getmStatus().equals("1"))
				{
					
		    		((Holder)v.getTag()).img_favourite_team_unchecked
					.setImageResource(R.drawable.favourite_unchecked);
		    		
		    		mArrayList.get(position).setmStatus("0");

				}else
				{
					((Holder)v.getTag()).img_favourite_team_unchecked
					.setImageResource(R.drawable.favourite_checked);
					mArrayList.get(position).setmStatus("1");

				}
				
			}
		});
		
		return convertView;
	}


	private class Holder {

		private TextView inflator_favorite_list_team_txt;
		private ImageView inflator_favorite_list_team_logo;
		private ImageView img_favourite_team_unchecked;
	}

	public ArrayList<NotificationAlertbase> getmArrayList() {
		return mArrayList;
	}

	/**
	 * getCount and getView read the new list from their next call onward.
	 */
	public void setmArrayList(ArrayList<NotificationAlertbase> mArrayList) {
		this.mArrayList = mArrayList;
	}


}
