/*
 * Lets the user narrow the news or transfer list by a chosen entry, with the tab named in
 * NewsTransferActivity.selectTab deciding which list address is built. onCreate starts a
 * background fetch of filter groups from Webservices.video_filter_webservice, and
 * displayVideoFilterData binds them to an expandable list, expands every group and installs the
 * click handlers. A choice is returned as a "result" extra on a RESULT_OK result and, for the news
 * tab, also kept in the static NewsTransferActivity.news_filter_webservice.
 */
package com.zenberex;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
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

public class FilterForNewsActivity extends Activity implements OnShowVideoFilterData{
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
		
		AppData.setFont(FilterForNewsActivity.this, header_text);
		
		loadcontent(Webservices.video_filter_webservice);
		// Both flags are set on every open of this screen, whether or not the fetch could start.
		NewsTransferActivity.isNewsFilterActivity=true;
		
		NewsTransferActivity.isNewsFilterFromActivity=true;
		
		RelativeLayout rel_right=(RelativeLayout)findViewById(R.id.rel_right);
		RelativeLayout rel_left=(RelativeLayout)findViewById(R.id.rel_left);
		RelativeLayout rel_back=(RelativeLayout)findViewById(R.id.rel_back);
		
		// Only the back and left controls show; INVISIBLE rather than GONE keeps the right
		// control's space in the layout.
		rel_right.setVisibility(View.INVISIBLE);
		rel_back.setVisibility(View.VISIBLE);
		rel_left.setVisibility(View.VISIBLE);
		
		// Finishing without setResult leaves the caller with the default RESULT_CANCELED and no
		// "result" extra.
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
		if(AppData.isOnline(FilterForNewsActivity.this))
		{
			GetVideoPageFilterResponse getVideoPageFilterResponse=new GetVideoPageFilterResponse(FilterForNewsActivity.this,webserviceurl,null);
			getVideoPageFilterResponse.setVideoFilterData(FilterForNewsActivity.this);
			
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
			Toast.makeText(FilterForNewsActivity.this,getResources().getString(R.string.text_nointernet), Toast.LENGTH_SHORT).show();
		}				
	}
	@Override
	public void displayVideoFilterData(final ArrayList<VideoFilterData> webserviceModelList) {
		
		CustomVideoFilterListAdapter customvideoFilterListAdapter=new CustomVideoFilterListAdapter(FilterForNewsActivity.this,webserviceModelList);
		videodetails_list.setAdapter(customvideoFilterListAdapter);
		
		// Returning true for every group marks the click handled, so the list never collapses the
		// groups expanded below; only the group whose adapter id is 0 also acts.
		videodetails_list.setOnGroupClickListener(new OnGroupClickListener() {
			
			@Override
			public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition,
					long id) {
				// The first group clears the filter
				if(id==0)
				{
					// The news tab gets the unfiltered news address in the result, the transfer
					// tab the unfiltered transfer address; any other tab value sets no result, yet
					// the screen still finishes.
					if(NewsTransferActivity.selectTab.equalsIgnoreCase("news"))
					{
						NewsTransferActivity.news_filter_webservice="http://livescore.example/GetNewsList.aspx?from=1&to=10";
						Intent returnIntent = new Intent();
						returnIntent.putExtra("result",NewsTransferActivity.news_filter_webservice);
						setResult(RESULT_OK,returnIntent);
					}
					else if(NewsTransferActivity.selectTab.equalsIgnoreCase("transfer")) 
					{
						NewsTransferActivity.news_filter_webservice="http://livescore.example/GetNewsList.aspx?from=1&to=10";
						Intent returnIntent = new Intent();
						returnIntent.putExtra("result","http://livescore.example/GetTransferList.aspx?from=1&to=10");
						setResult(RESULT_OK,returnIntent);
					}
					finish();
				}					
				return true;
			}

		});
		
		videodetails_list.setOnChildClickListener(new OnChildClickListener() {
			
			@Override
			public boolean onChildClick(ExpandableListView parent, View v, int groupPosition,
					int childPosition, long id) {
				
				 // Group 1 appends a teamID parameter and group 2 a championId parameter, both
				 // filled from the tapped child's getChampionID; taps in other groups, or with a
				 // tab other than news or transfer, do nothing and keep the screen open.
				 if(NewsTransferActivity.selectTab.equalsIgnoreCase("news"))
				 {
					 if(groupPosition==1)
					 {
						 // Example: in the news tab, a group 1 child whose getChampionID is 12
						 // gives the unfiltered news address with &teamID=12 appended, stored in
						 // news_filter_webservice and returned as the result.
						 NewsTransferActivity.news_filter_webservice="http://livescore.example/GetNewsList.aspx?from=1&to=10&teamID="+webserviceModelList.get(groupPosition).getChildDetails().get(childPosition).getChampionID();
						 Intent returnIntent = new Intent();
						 returnIntent.putExtra("result",NewsTransferActivity.news_filter_webservice);
						 setResult(RESULT_OK,returnIntent);
						 finish();
					 }
					 else if(groupPosition==2)
					 {
						 NewsTransferActivity.news_filter_webservice="http://livescore.example/GetNewsList.aspx?from=1&to=10&championId="+webserviceModelList.get(groupPosition).getChildDetails().get(childPosition).getChampionID();
						 Intent returnIntent = new Intent();
						 returnIntent.putExtra("result",NewsTransferActivity.news_filter_webservice);
						 setResult(RESULT_OK,returnIntent);
						 finish();
					 }						 
				 }
				 else if(NewsTransferActivity.selectTab.equalsIgnoreCase("transfer"))
				 {
					 if(groupPosition==1)
					 {
						 // The transfer address is only returned in the intent; no static field
						 // keeps it.
						 String transfer_url="http://livescore.example/GetTransferList.aspx?from=1&to=10&teamID="+webserviceModelList.get(groupPosition).getChildDetails().get(childPosition).getChampionID();
						 Intent returnIntent = new Intent();
						 returnIntent.putExtra("result",transfer_url);
						 setResult(RESULT_OK,returnIntent);
						 finish();
					 }
					 else if(groupPosition==2)
					 {
						 String transfer_url="http://livescore.example/GetTransferList.aspx?from=1&to=10&championId="+webserviceModelList.get(groupPosition).getChildDetails().get(childPosition).getChampionID();
						 Intent returnIntent = new Intent();
						 returnIntent.putExtra("result",transfer_url);
						 setResult(RESULT_OK,returnIntent);
						 finish();
					 }								
				 }
					   
				return true;
			}
		});
		
		// Runs once per delivered list, so all choices show at once, and with the group handler
		// consuming clicks they stay open.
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
