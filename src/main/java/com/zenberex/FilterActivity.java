/*
 * Lets the user pick one championship to narrow the live list. onCreate fetches the choices in the
 * background from LiveActivity.liveActivity_selected_btn_webservice, and displayLiveFilterData
 * fills the list when the task reports back through the listener set on it. The choice goes back
 * through LiveActivity's static fields rather than an activity result: a tap writes the filtered
 * address into liveActivity_filter_btn_webservice, and back writes the unfiltered one there.
 */
package com.zenberex;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.analytics.tracking.android.EasyTracker;
import com.zenberex.Interface.OnShowLiveFilterData;
import com.zenberex.adapter.CustomLiveDetailsFilterAdapter;
import com.zenberex.asynctask.GetLivePageFilterResponse;
import com.zenberex.base.LiveDetails;
import com.zenberex.other.AppData;

import java.util.ArrayList;

public class FilterActivity extends Activity implements OnShowLiveFilterData{
	ListView livedetails_list=null;
	TextView header_text;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Raised before the layout is built, so the flag is set even if the device is offline and
		// no list is ever fetched.
		LiveActivity.isFilterActivity=true;
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_filter);
		
		header_text=(TextView)findViewById(R.id.header_text);
		header_text.setText("إختر البطولة");
		
		AppData.setFont(FilterActivity.this, header_text);
		
		livedetails_list=(ListView)findViewById(R.id.filter_list);
		
		loadcontent(LiveActivity.liveActivity_selected_btn_webservice);
	}
	
	@SuppressLint("NewApi")
	public void loadcontent(String webserviceurl)
	{
		if(AppData.isOnline(FilterActivity.this))
		{
			// The listener set on the next line is how the task hands its list to
			// displayLiveFilterData; without it the list would stay empty.
			GetLivePageFilterResponse getLivePageFilterResponse=new GetLivePageFilterResponse(FilterActivity.this,webserviceurl,null);
			getLivePageFilterResponse.setLiveFilterData(FilterActivity.this);
			
			// From Honeycomb on, plain execute runs tasks one at a time on a shared serial
			// executor, so the thread pool is named to avoid waiting behind other tasks; the
			// NewApi suppression rests on this version check.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) 
			{
				getLivePageFilterResponse.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            } 
			else 
			{
				getLivePageFilterResponse.execute();
            }		
		}
		else
		{
			Toast.makeText(FilterActivity.this,getResources().getString(R.string.text_nointernet), Toast.LENGTH_SHORT).show();
		}
		
	}
	
	@Override
	public void displayLiveFilterData(final ArrayList<LiveDetails> webserviceModelList)
	{
		CustomLiveDetailsFilterAdapter customLiveDetailsFilterAdapter=new CustomLiveDetailsFilterAdapter(FilterActivity.this,webserviceModelList);
		livedetails_list.setAdapter(customLiveDetailsFilterAdapter);
		livedetails_list.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// Example: with selected address U and a tapped row whose LID is 7, the filter
				// address becomes U followed by &&championId=7, and the screen closes without a
				// transition animation.
				final String selected_LID=webserviceModelList.get(position).getLID();
				LiveActivity.liveActivity_filter_btn_webservice=LiveActivity.liveActivity_selected_btn_webservice+"&&championId="+selected_LID;
				finish();
				overridePendingTransition(0, 0);
			}
		});
	}
	
	@Override
	public void onBackPressed() {
		// Leaving without a choice keeps the unfiltered service url
		LiveActivity.liveActivity_filter_btn_webservice=LiveActivity.liveActivity_selected_btn_webservice;
		super.onBackPressed();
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
