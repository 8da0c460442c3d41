/*
 * Lets the user narrow the video list by a chosen entry. onCreate starts a background fetch of
 * filter groups from Webservices.video_filter_webservice, and displayVideoFilterData shows them in
 * an expandable list with every group open. Unlike the news filter, a choice goes back only
 * through the static VideoActivity.video_filter_webservice, with no activity result, and each
 * choice closes the screen without a transition animation.
 */
package com.zenberex;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ExpandableListView;
import android.widget.ExpandableListView.OnChildClickListener;
import android.widget.ExpandableListView.OnGroupClickListener;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.analytics.tracking.android.EasyTracker;
import com.zenberex.Interface.OnShowVideoFilterData;
import com.zenberex.adapter.CustomVideoFilterListAdapter;
import com.zenberex.asynctask.GetVideoPageFilterResponse;
import com.zenberex.base.VideoFilterData;
import com.zenberex.other.AppData;
import com.zenberex.webservice.Webservices;

import java.util.ArrayList;

public class FilterForVideoActivity extends Activity implements OnShowVideoFilterData{
	ExpandableListView videodetails_list=null;
	TextView header_text;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_video_filter);
		videodetails_list=(ExpandableListView)findViewById(R.id.filter_list_video);
		
		header_text=(TextView)findViewById(R.id.header_text);
		header_text.setText("تخصيص");
		
		AppData.setFont(FilterForVideoActivity.this, header_text);
		
		loadcontent(Webservices.video_filter_webservice);
		// Both VideoActivity flags are set on every open, even when the device is offline and no
		// list is fetched.
		VideoActivity.isVideoFilterActivity=true;
		
		VideoActivity.isVideoFilterFromActivity=true;
		
		RelativeLayout rel_right=(RelativeLayout)findViewById(R.id.rel_right);
		RelativeLayout rel_left=(RelativeLayout)findViewById(R.id.rel_left);
		RelativeLayout rel_back=(RelativeLayout)findViewById(R.id.rel_back);
		
		// Only the back and left controls show; back finishes without touching
		// video_filter_webservice, so the address set before this screen opened stays in place.
		rel_right.setVisibility(View.INVISIBLE);
		rel_back.setVisibility(View.VISIBLE);
		rel_left.setVisibility(View.VISIBLE);
		
		rel_back.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
				overridePendingTransition(0, 0);
			}
		});
	}
	@SuppressLint("NewApi")
	public void loadcontent(String webserviceurl)
	{
		if(AppData.isOnline(FilterForVideoActivity.this))
		{
			GetVideoPageFilterResponse getVideoPageFilterResponse=new GetVideoPageFilterResponse(FilterForVideoActivity.this,webserviceurl,null);
			getVideoPageFilterResponse.setVideoFilterData(FilterForVideoActivity.this);
			
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) 
			{
				getVideoPageFilterResponse.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            } 
			else 
			{
				getVideoPageFilterResponse.execute();
            }		
		}
		else
		{
			Toast.makeText(FilterForVideoActivity.this,getResources().getString(R.string.text_nointernet), Toast.LENGTH_SHORT).show();
		}				
	}
	@Override
	public void displayVideoFilterData(final ArrayList<VideoFilterData> webserviceModelList) {
		
		CustomVideoFilterListAdapter customvideoFilterListAdapter=new CustomVideoFilterListAdapter(FilterForVideoActivity.this,webserviceModelList);
		videodetails_list.setAdapter(customvideoFilterListAdapter);
		
		// Returning true for every group stops the list from expanding or collapsing groups on a
		// click; a click on the group with adapter id 0 also resets the address to the unfiltered
		// video list.
		videodetails_list.setOnGroupClickListener(new OnGroupClickListener() {
			
			@Override
			public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition,
					long id) {
				// The first group clears the filter
				if(id==0)
				{
					VideoActivity.video_filter_webservice="http://livescore.example/GetVideoList.aspx?from=1&to=10";
					finish();
					overridePendingTransition(0, 0);
				}					
				return true;
			}

		});
		
		videodetails_list.setOnChildClickListener(new OnChildClickListener() {
			
			@Override
			public boolean onChildClick(ExpandableListView parent, View v, int groupPosition,
					int childPosition, long id) {
				 // Group 1 appends a teamID parameter and group 2 a championId parameter, each
				 // from the tapped child's getChampionID; for example, child id 4 in group 2 gives
				 // the unfiltered video address plus &championId=4. Taps in other groups change
				 // nothing and leave the screen open.
				 if(groupPosition==1)
				 {
					 VideoActivity.video_filter_webservice="http://livescore.example/GetVideoList.aspx?from=1&to=10&teamID="+webserviceModelList.get(groupPosition).getChildDetails().get(childPosition).getChampionID();
					 finish();
					 overridePendingTransition(0, 0);
				 }
				 else if(groupPosition==2)
				 {
					 VideoActivity.video_filter_webservice="http://livescore.example/GetVideoList.aspx?from=1&to=10&championId="+webserviceModelList.get(groupPosition).getChildDetails().get(childPosition).getChampionID();
					 finish();
					 overridePendingTransition(0, 0);
				 }			   
				// Returning false reports the child click to the list as not handled, unlike the
				// group handler above.
				return false;
			}
		});
		
		// Runs once per delivered list, so every group starts expanded.
		for(int i = 0; i < customvideoFilterListAdapter.getGroupCount(); i++)
			videodetails_list.expandGroup(i);
	}
	
	@Override
	public void onStart() {
	    super.onStart();
	    EasyTracker.getInstance(this).activityStart(this);
	}

	@Override
	public void onStop() {
	    super.onStop();
	    EasyTracker.getInstance(this).activityStop(this);
	}
}
