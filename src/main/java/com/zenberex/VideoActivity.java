/*
 * A paged video list with pull-to-refresh and loading on scroll. Pages of ten rows are requested
 * by row range, and GetVideoResponse delivers each page to displayVideoData. That method either
 * replaces the adapter (first load, refresh, filter) or appends to it (scroll paging), then
 * re-registers the refresh, click and scroll listeners. The fields index, loading, moreRows,
 * isPulltoRefresh and isButtonLoadMore coordinate that choice. The static isVideoFilterActivity
 * and video_filter_webservice let a filtered load be requested for the next onResume. An
 * interstitial is shown as soon as it loads, and the banner ad follows the activity's pause,
 * resume and destroy.
 */
package com.zenberex;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.HeaderViewListAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.zenberex.Interface.OnShowVideoData;
import com.zenberex.adapter.CustomVideoListAdapter;
import com.zenberex.asynctask.GetVideoResponse;
import com.zenberex.base.VideoRow;
import com.zenberex.imageloader.ImageLoader;
import com.zenberex.other.AppData;
import com.zenberex.webservice.Webservices;

import eu.erikw.PullToRefreshListView;

import java.util.ArrayList;

@SuppressLint("NewApi")
public class VideoActivity extends Activity implements OnShowVideoData {
	private TextView header_text;
	private String vide_url = null;
	/**
	 * Static, read and cleared in onResume together with video_filter_webservice.
	 */
	public static boolean isVideoFilterActivity = false;
	public static String video_filter_webservice = null;
	private InterstitialAd interstitial;
	PullToRefreshListView video_activityliveListView;
	View footerView;
	private Button buttonLoadMore = null;
	/**
	 * Once set by scrolling it stays true, so later deliveries that are neither refresh nor filter
	 * append to the current adapter.
	 */
	private boolean isButtonLoadMore = false;
	/**
	 * True while a page request is in flight; load() returns false during that time, so no second
	 * request starts.
	 */
	public boolean loading = false;
	public boolean isPulltoRefresh = false;
	/**
	 * When true, displayVideoData replaces the list and the scroll listener stops paging; onCreate
	 * and a refresh reset it.
	 */
	public static boolean isVideoFilterFromActivity = false;
	/**
	 * Becomes false when a page returns fewer than ten rows, which stops further paging until the
	 * next delivery of a full page.
	 */
	boolean moreRows=true;
	/**
	 * Mirrors the rows shown in the list so that item clicks can look up the video at that
	 * position.
	 */
	ArrayList<VideoRow> arrayListData = new ArrayList<VideoRow>();
	/**
	 * Zero-based page number: page n requests rows n*10+1 to n*10+10, so index 2 asks for rows 21
	 * to 30.
	 */
	private int index = 0;
	private AdView mAdView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_video);
		isVideoFilterFromActivity = false;
		arrayListData = new ArrayList<VideoRow>();
		header_text = (TextView) findViewById(R.id.header_text);
		header_text.setText("الفيديوهات");
		AppData.setFont(VideoActivity.this, header_text);
		// Create the interstitial.
		interstitial = new InterstitialAd(this);
		interstitial.setAdUnitId(getResources().getString(R.string.ad_unit_id));
		// Create ad request.
		AdRequest adRequest = new AdRequest.Builder().build();
		// Begin loading your interstitial.
		interstitial.loadAd(adRequest);
		// The listener shows the interstitial as soon as it has loaded, without waiting for any
		// user action.
		interstitial.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				displayInterstitial();
			}
		});

		mAdView = (AdView) findViewById(R.id.adView);
		AdRequest adRequest1 = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest1);

		video_activityliveListView = (PullToRefreshListView) findViewById(R.id.video_activity_listview);

		LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		// The footer is added before the list's first setAdapter, which older ListView releases
		// require for footers to work. It is removed right after because loadcontent returns
		// before any data arrives.
		footerView = inflater.inflate(R.layout.footer, null, false);
		video_activityliveListView.addFooterView(footerView, null, false);
		// The first request, with index 0, asks for rows 1 to 10.
		loadcontent(Webservices.videoActivity_webservice_new+String.valueOf((index*10)+1) + "&to=" + String.valueOf((index*10)+10));
		video_activityliveListView.removeFooterView(footerView);
	}

	public void displayInterstitial() {
		if (interstitial.isLoaded()) {
			interstitial.show();
		}
	}


	@SuppressLint("NewApi")
	public void loadcontent(String url) {
		vide_url = url;
		if (AppData.isOnline(VideoActivity.this)) {
			GetVideoResponse geVideoResponse = new GetVideoResponse(
					VideoActivity.this, url, video_activityliveListView);
			geVideoResponse.setmVideoData(VideoActivity.this);
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				geVideoResponse.executeOnExecutor(
						AsyncTask.THREAD_POOL_EXECUTOR, new String[0]);
			} else {
				geVideoResponse.execute(new String[0]);
			}
		} else {
			Toast.makeText(VideoActivity.this,
					getResources().getString(R.string.text_nointernet),
					Toast.LENGTH_SHORT).show();
		}
	}

	@SuppressWarnings("static-access")
	@Override
	public void onRetriveFailed() {

	}

	@Override
	public void displayVideoData(
			final ArrayList<VideoRow> videoDetails) {
		try {
			// A short page marks the end: for example 7 rows sets moreRows to false, while exactly
			// 10 keeps paging on.
			if (videoDetails.size()<10) {
				moreRows=false;
			} else {
				moreRows=true;
			}
			// A filtered result replaces the whole list, and arrayListData is pointed at the new
			// rows so clicks match them.
			if (isVideoFilterFromActivity) {
				arrayListData = null;
				arrayListData = new ArrayList<VideoRow>();
				CustomVideoListAdapter adapter = new CustomVideoListAdapter(
						VideoActivity.this, videoDetails);
				video_activityliveListView.setAdapter(adapter);
				arrayListData = videoDetails;
				isVideoFilterFromActivity = true;
			} else {

				// A refresh replaces the list with page 0 and clears its flag so the next delivery
				// is not treated as a refresh.
				if (isPulltoRefresh) {
					arrayListData = null;
					arrayListData = new ArrayList<VideoRow>();
					CustomVideoListAdapter adapter = new CustomVideoListAdapter(
							VideoActivity.this, videoDetails);
					video_activityliveListView.setAdapter(adapter);
					arrayListData = videoDetails;
					isPulltoRefresh = false;
				} else {
					if (isButtonLoadMore) {
						// Once a footer has been added, ListView wraps the adapter in a
						// HeaderViewListAdapter, so getWrappedAdapter is needed to reach the
						// CustomVideoListAdapter and append to its own list.
						for (int i = 0; i < videoDetails.size(); i++) {
							((CustomVideoListAdapter) ((HeaderViewListAdapter) video_activityliveListView
									.getAdapter()).getWrappedAdapter())
									.getArrayList().add(videoDetails.get(i));
						}
						try {
							((CustomVideoListAdapter) ((HeaderViewListAdapter) video_activityliveListView
									.getAdapter()).getWrappedAdapter())
									.notifyDataSetChanged();
							// arrayListData is re-pointed at the adapter's grown list so positions
							// of appended rows resolve on click.
							arrayListData = ((CustomVideoListAdapter) ((HeaderViewListAdapter) video_activityliveListView
									.getAdapter()).getWrappedAdapter())
									.getArrayList();
						} catch (Exception e) {
							e.printStackTrace();
						}
						loading = false;

					} else {
						// The plain first load, before any scroll paging, installs a fresh
						// adapter.
						CustomVideoListAdapter adapter = new CustomVideoListAdapter(
								VideoActivity.this, videoDetails);
						video_activityliveListView.setAdapter(adapter);
						arrayListData = videoDetails;
					}
				}
			}

			// The listeners are set again on every delivery, and each call replaces the previous
			// listener.
			video_activityliveListView.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {
				public void onRefresh() {
					// Offline nothing is asked for, and the list, its page and its flags stay.
					if (!AppData.isOnline(VideoActivity.this)) {
						video_activityliveListView.onRefreshComplete();
						Toast.makeText(VideoActivity.this, getResources().getString(R.string.text_nointernet), Toast.LENGTH_SHORT).show();
						return;
					}
					// These flags make the next delivery replace the list, and index goes back to
					// page 0.
					isPulltoRefresh = true;
					isVideoFilterFromActivity = false;
					loading=true;
					index = 0;			
					loadcontent(Webservices.videoActivity_webservice_new+String.valueOf((index*10)+1) + "&to=" + String.valueOf((index*10)+10));
				}

				@Override
				public void onReleaseRefresh() {

				}
			});

			video_activityliveListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					String videolink = arrayListData.get(position)
							.getVideoLink();
					Intent i;
					// A video type of "youtube", in any letter case, opens VideoDetailsActivity;
					// every other type opens VideoDetailsDailymotionActivity.
					if (arrayListData.get(position).getVideo_type()
							.equalsIgnoreCase("youtube"))
						i = new Intent(VideoActivity.this,
								VideoDetailsActivity.class);
					else
						i = new Intent(VideoActivity.this,
								VideoDetailsDailymotionActivity.class);
					i.putExtra("videolink", videolink);
					VideoActivity.this.startActivity(i);
					overridePendingTransition(0, 0);
				}
			});
			// Setting on Scroll Listener for loading more Data while scrolling
			// checking first visible element and then checking last element if
			// it has reached to the end of the screen then new Data is fetched
			video_activityliveListView.setOnScrollListener(new AbsListView.OnScrollListener() {
				public void onScrollStateChanged(AbsListView view,
						int scrollState) {
				}

				@Override
				public void onScroll(AbsListView view, int firstVisibleItem,
						int visibleItemCount, int totalItemCount) {
					// Offline no page is asked for, and paging goes on once online.
					if (load(firstVisibleItem, visibleItemCount,
							totalItemCount) && !isVideoFilterFromActivity && AppData.isOnline(VideoActivity.this)) {
						// loading is set before the request so that scroll events arriving before
						// the response are refused by load().
						loading = true;
						video_activityliveListView.addFooterView(footerView,
								null, false);
						// The page is advanced before the URL is built, so going from 0 to 1
						// requests rows 11 to 20.
						index++;
						loadcontent(Webservices.videoActivity_webservice_new+String.valueOf((index*10)+1) + "&to=" + String.valueOf((index*10)+10));
						isButtonLoadMore = true;
						}
				}
			});
		} catch (Exception e) {
			e.printStackTrace();

		}
		// Reached after every delivery, including one whose exception was caught above, so the
		// footer is removed and paging is unlocked.
		video_activityliveListView.removeFooterView(footerView);
		loading = false;
	}

	@Override
	protected void onDestroy() {
		// The banner is destroyed before super.onDestroy, and the image loader's cache is cleared
		// afterwards.
		mAdView.destroy();
		super.onDestroy();
		ImageLoader mImageLoader = new ImageLoader(VideoActivity.this);
		mImageLoader.clearCache();
	}

	@Override
	protected void onResume() {
		super.onResume();
		mAdView.resume();
		// A pending filter is loaded once and the flag is cleared, even when no filter URL was
		// set.
		if (isVideoFilterActivity) {
			if (video_filter_webservice != null) {
				loadcontent(video_filter_webservice);
			}
			isVideoFilterActivity = false;
		}
	}

	@Override
	protected void onPause() {
		mAdView.pause();
		super.onPause();
	}

	/**
	 * Decides whether the next page should be requested: the end of the list must be on screen,
	 * more rows must exist and no request may be in flight.
	 */
	protected boolean load(int firstVisibleItem, int visibleItemCount,
			int totalItemCount) {
		boolean load;
		// getChildAt indexes only the visible children, so visibleItemCount - 1 is the last one
		// shown. For example, first 5 plus 5 visible against a total of 10 means the end is
		// reached once that view's bottom fits inside the list.
		if ((firstVisibleItem + visibleItemCount) == totalItemCount
				&& video_activityliveListView.getChildAt(visibleItemCount - 1) != null
				&& video_activityliveListView.getChildAt(visibleItemCount - 1)
						.getBottom() <= video_activityliveListView.getHeight()) {
			load = true;
		} else
			load = false;
		if (!moreRows)
			load=false;
		if(loading==true)
			load=false;
		return load;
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
