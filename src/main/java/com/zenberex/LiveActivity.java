/*
 * Shows one day's matches, grouped by championship, in a pull-to-refresh expandable list under a
 * banner ad. Every load goes through loadcontent. It records the url, checks the connection and
 * starts a GettheLivePageRespomse task, which calls back displayLiveData with the parsed groups.
 * The day buttons, a pull and a pending filter url in onResume all feed loadcontent. A tapped
 * match opens LiveDetailsActivity with its match and league ids.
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
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.zenberex.Interface.OnshowLiveData;
import com.zenberex.adapter.CustomLiveDetailsListAdapter;
import com.zenberex.asynctask.GettheLivePageRespomse;
import com.zenberex.base.LiveDetails;
import com.zenberex.other.AppData;
import com.zenberex.webservice.Webservices;

import eu.erikw.PullToRefreshExpandableListView;

import java.util.ArrayList;

/**
 * Lists the matches of the chosen day grouped by championship. FilterActivity narrows the list
 * through the static urls below; onResume loads its choice once.
 */
@SuppressLint("NewApi")
public class LiveActivity extends Activity implements OnshowLiveData {
	private TextView header_text;
	/**
	 * Static, so FilterActivity can set them. onResume reads the filter url once and clears the flag.
	 */
	public static boolean isFilterActivity = false;
	/**
	 * Url of the day last picked with a button. As a static field it can outlive this activity,
	 * which is why onCreate sets it again.
	 */
	static String liveActivity_selected_btn_webservice = Webservices.liveActivity_todayday_webservice;
	/**
	 * Null when no filter choice is pending. The flag alone then loads nothing, and the list stays
	 * as it was.
	 */
	static String liveActivity_filter_btn_webservice = null;
	public boolean isPulltoRefresh = false;
	/**
	 * Url of the latest load, whatever started it. A pull reloads this url, so after a filter load
	 * a pull refreshes the filtered list, not the selected day.
	 */
	private String live_url = null;
	PullToRefreshExpandableListView liveListView;
	private AdView mAdView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_live);
		header_text = (TextView) findViewById(R.id.header_text);
		header_text.setText("المباريات");
		AppData.setFont(LiveActivity.this, header_text);

		mAdView = (AdView) findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);

		liveListView = (PullToRefreshExpandableListView) findViewById(R.id.live_activity_listview);
		liveListView.setOnRefreshListener(new PullToRefreshExpandableListView.OnRefreshListener() {
			public void onRefresh() {
				isPulltoRefresh = true;
				loadcontent(live_url);
			}

			@Override
			public void onReleaseRefresh() {

			}
		});
		liveListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
			@Override
			public boolean onChildClick(ExpandableListView parent, View v, int groupPosition,
					int childPosition, long id) {
				// The adapter's own list gives the championship group by position and its child
				// list gives the match. Both the match id and the group's league id go to the
				// details screen.
				LiveDetails group = ((CustomLiveDetailsListAdapter) parent.getExpandableListAdapter())
						.getArrayList().get(groupPosition);
				Intent i = new Intent(LiveActivity.this, LiveDetailsActivity.class);
				i.putExtra("matchId", group.getChildDetails().get(childPosition).getMatchID());
				i.putExtra("leaguId", group.getLID());
				startActivity(i);
				overridePendingTransition(0, 0);
				return true;
			}
		});

		dayButton(R.id.live_yesterday_btn, Webservices.liveActivity_yesterday_webservice);
		dayButton(R.id.live_today_btn, Webservices.liveActivity_todayday_webservice);
		dayButton(R.id.live_tomorrow_btn, Webservices.liveActivity_tomorrowday_webservice);
		dayButton(R.id.live_live_btn, Webservices.liveActivity_liveday_webservice);

		// Reset on each create, so a new instance always opens on today rather than on a day left
		// in the static field.
		liveActivity_selected_btn_webservice = Webservices.liveActivity_todayday_webservice;
		loadcontent(liveActivity_selected_btn_webservice);
	}

	/**
	 * A tap on a day button makes its url the selected one and loads it.
	 */
	private void dayButton(int id, final String url) {
		Button button = (Button) findViewById(id);
		AppData.setFont(LiveActivity.this, button);
		button.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				liveActivity_selected_btn_webservice = url;
				loadcontent(url);
			}
		});
	}

	@SuppressLint("NewApi")
	public void loadcontent(String url) {
		// Stored before the connection check, so a pull made while offline retries the same url.
		live_url = url;
		if (AppData.isOnline(LiveActivity.this)) {
			GettheLivePageRespomse livePageRespomse = new GettheLivePageRespomse(
					LiveActivity.this, url, liveListView);
			livePageRespomse.setmLiveData(LiveActivity.this);
			// From Honeycomb on, plain execute runs tasks one after another. The thread pool lets
			// a new load start without waiting for one still running.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				livePageRespomse.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[0]);
			} else {
				livePageRespomse.execute(new String[0]);
			}
		} else {
			// When offline, the list keeps its previous content and only a toast is shown.
			Toast.makeText(LiveActivity.this,
					getResources().getString(R.string.text_nointernet),
					Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void displayLiveData(ArrayList<LiveDetails> liveDetails) {
		// The parser gives null on malformed data: the list is emptied as for a day without matches.
		if (liveDetails == null) {
			liveDetails = new ArrayList<LiveDetails>();
		}
		// An empty day still gets an adapter below, so the old matches are cleared as well as the
		// toast shown.
		if (liveDetails.size() == 0) {
			Toast.makeText(LiveActivity.this,
					getResources().getString(R.string.text_nodata),
					Toast.LENGTH_SHORT).show();
		}
		CustomLiveDetailsListAdapter adapter = new CustomLiveDetailsListAdapter(
				LiveActivity.this, liveDetails);
		adapter.setActivity(LiveActivity.this);
		liveListView.setAdapter(adapter);
		// The group count comes from the adapter, so the groups are expanded after it is set.
		for (int i = 0; i < adapter.getGroupCount(); i++)
			liveListView.expandGroup(i);
	}

	@Override
	protected void onDestroy() {
		// The ad view is destroyed before the activity goes, in step with the pause and resume
		// calls below.
		mAdView.destroy();
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		mAdView.resume();
		// A pending filter url is loaded once on return, then the flag is cleared.
		if (isFilterActivity) {
			if (liveActivity_filter_btn_webservice != null) {
				loadcontent(liveActivity_filter_btn_webservice);
			}
			isFilterActivity = false;
		}
	}

	@Override
	protected void onPause() {
		mAdView.pause();
		super.onPause();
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
