/*
 * Shows the videos tab. The constructor inflates the layout and stores the rows, and init binds
 * them through CustomVideoListAdapter. On a tap it opens one of two player activities with the
 * row's video link, and the row's video type picks which one.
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

/**
 * Contains layout for videos tab in live details
 */
public class InflatorLiveDetailsVideos extends RelativeLayout {

	private ArrayList<VideoRow> mArrayList;
	Context mContext;
	public InflatorLiveDetailsVideos(Context context, AttributeSet attrs,
			ArrayList<VideoRow> arrayList) {
		super(context, attrs);
		mContext = context;
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		addView(inflater.inflate(R.layout.inflator_livedetails_videos, null));
		mArrayList = arrayList;
		init();

		} 
	
	private void init() {
		ListView livedetails_list = (ListView)findViewById(R.id.livedetails_list_videos);
		CustomVideoListAdapter customVideoListAdapter = new CustomVideoListAdapter(mContext, mArrayList);
		livedetails_list.setAdapter(customVideoListAdapter);
		
		// The handler reads from the adapter's own list, so a tapped position matches the row
		// shown.
		final ArrayList<VideoRow> arrayList = ((CustomVideoListAdapter)(livedetails_list.getAdapter())).getArrayList(); 
		AdapterView.OnItemClickListener listener = new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				Intent intent = null; 
				String videolink=arrayList.get(position).getVideoLink();
				// Compared ignoring case: "YouTube" opens VideoDetailsActivity, while any other
				// type, such as "vimeo", goes to VideoDetailsDailymotionActivity.
				if(arrayList.get(position).getVideo_type().equalsIgnoreCase("youtube")){
					intent = new Intent(mContext, VideoDetailsActivity.class);
				}else{
					intent = new Intent(mContext, VideoDetailsDailymotionActivity.class);
				}
				// Both activities get the link under the same "videolink" extra key.
				intent.putExtra("videolink", videolink);
				// The context is cast to Activity right after this to turn off the transition
				// animation, so it must be an Activity.
				mContext.startActivity(intent);
				((Activity)mContext).overridePendingTransition(0, 0);
			}
		};
		livedetails_list.setOnItemClickListener(listener);
		
		
		
	}
}
