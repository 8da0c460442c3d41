/*
 * Shows a list of favourite video rows inside this RelativeLayout and opens the matching player
 * when the user taps a row. The constructor inflates and adds the layout, then init binds a
 * CustomVideoListAdapter to the list. The click listener chooses the target activity by the row's
 * video type and passes the link along.
 */
package com.zenberex.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.zenberex.R;
import com.zenberex.VideoDetailsActivity;
import com.zenberex.VideoDetailsDailymotionActivity;
import com.zenberex.adapter.CustomVideoListAdapter;
import com.zenberex.base.VideoRow;

import java.util.ArrayList;

public class InflatorFavoriteDetailsVideos extends RelativeLayout {
	private ArrayList<VideoRow> mArrayList;
	Context mContext;

	/**
	 * init must run after addView, or findViewById cannot find the list.
	 */
	public InflatorFavoriteDetailsVideos(Context context, AttributeSet attrs,
			ArrayList<VideoRow> mArrayList) {
		super(context, attrs);
		mContext = context;
		View v = ((LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
				R.layout.inflator_favorite_details_videos, null);
		addView(v);
		this.mArrayList = mArrayList;

		init();
	}

	private void init() {
		ListView favoritedetails_list = (ListView) findViewById(R.id.favourite_details_list_videos);
		CustomVideoListAdapter adapter = new CustomVideoListAdapter(mContext,
				mArrayList);
		favoritedetails_list.setAdapter(adapter);

		// Rows come from the adapter, so a click position maps to the displayed row.
		final ArrayList<VideoRow> arrayList = ((CustomVideoListAdapter) favoritedetails_list
				.getAdapter()).getArrayList();

		favoritedetails_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				String videolink = arrayList.get(position).getVideoLink();
				Intent VideoNewsIntent;
				 

				// The match ignores case, so "YouTube" also opens VideoDetailsActivity; every
				// other type opens the Dailymotion screen.
				if (arrayList.get(position).getVideo_type()
						.equalsIgnoreCase("youtube")) {
					VideoNewsIntent = new Intent(mContext,
							VideoDetailsActivity.class);

				} else {
					VideoNewsIntent = new Intent(mContext,
							VideoDetailsDailymotionActivity.class);

				}
				
				// Only the link is passed, under the key "videolink".
				VideoNewsIntent.putExtra("videolink", videolink);

				// The cast that follows requires mContext to be an Activity; the zero arguments
				// turn off the transition animation.
				mContext.startActivity(VideoNewsIntent);
				((Activity) mContext).overridePendingTransition(0, 0);
			}
		});
	}
}
