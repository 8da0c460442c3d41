/*
 * Shows news rows in a pull-to-refresh list and pages them in ten at a time. The constructor asks
 * for rows 1 to 10, and each request runs as a GetSaudiNewsResponse task that hands its rows back
 * to displaySaudiNewsData. That callback either installs a new adapter (on the first load or after
 * a pull) or appends to the current one. It then removes the loading footer, clears the loading
 * flag on the hosting NewsTransferActivity and registers the scroll, click and refresh listeners
 * again. Scrolling to a fully visible last row raises index and asks for the next ten rows, while
 * a pull resets index to 0; the context must be that activity.
 */
package com.zenberex.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.HeaderViewListAdapter;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.zenberex.Interface.OnShowSaudiNewsData;
import com.zenberex.NewsDetailsActivity;
import com.zenberex.NewsTransferActivity;
import com.zenberex.R;
import com.zenberex.adapter.CustomNewsListAdapter;
import com.zenberex.asynctask.GetSaudiNewsResponse;
import com.zenberex.base.NewsRow;
import com.zenberex.other.AppData;
import com.zenberex.webservice.Webservices;

import eu.erikw.PullToRefreshListView;

import java.util.ArrayList;

public class InflatorNewsTransferDetailsSaudiNews extends RelativeLayout implements OnShowSaudiNewsData {

	PullToRefreshListView saudi_news_activity_listview;
	View footerView;
	Context mContext;
	/**
	 * Set by a pull so that the next callback replaces the rows instead of appending to them.
	 */
	boolean isPulltoRefreshForNews = false;
	/**
	 * True until the first page arrives, so the first callback installs the adapter.
	 */
	public boolean isFirst = false;
	/**
	 * Cleared when a page brings fewer than ten rows, which ends scroll paging.
	 */
	public boolean moreRows = true;
	/**
	 * Rows the click listener reads by position; after each successful callback this is the
	 * adapter's own list.
	 */
	ArrayList<NewsRow> arrayListData;
	/**
	 * Zero-based page number; page n asks for rows n*10+1 to n*10+10.
	 */
	public int index;

	public InflatorNewsTransferDetailsSaudiNews(Context context,
			AttributeSet attrs) {
		super(context, attrs);
		isFirst = true;
		index = 0;
		mContext = context;
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(
				R.layout.inflator_news_transfer_details_saudi_news, null);
		addView(view);
		init();
		// index is 0 here, so the first request asks for rows 1 to 10.
		loadcontentforSaudiNews(Webservices.saudi_news_url
				+ String.valueOf((index * 10) + 1) + "&to="
				+ String.valueOf((index * 10) + 10), 40000);
	}

	/**
	 * Must run after the layout is added, since findViewById searches this view's children; the
	 * footer is inflated once and reused for every page.
	 */
	private void init() {
		saudi_news_activity_listview = (PullToRefreshListView) findViewById(R.id.saudi_news_activity_listview);
		footerView = ((LayoutInflater) mContext.getSystemService(
				Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.footer, null,
				false);

	}

	// True when the last row is fully visible, more rows exist and no load is running.
	public boolean load(int firstVisibleItem, int visibleItemCount,
			int totalItemCount) {
		boolean flag = false;
		// The last visible child is getChildAt(visibleItemCount - 1), and a bottom at or above the
		// list's height means it is fully on screen. Example: first 5, 6 visible and 11 in total
		// reaches the end.
		boolean loadMore = (firstVisibleItem + visibleItemCount == totalItemCount)
				&& saudi_news_activity_listview.getChildAt(visibleItemCount - 1) != null
				&& saudi_news_activity_listview
						.getChildAt(visibleItemCount - 1).getBottom() <= saudi_news_activity_listview
						.getHeight();
		if (moreRows && loadMore && !((NewsTransferActivity) mContext).loading) {
			flag = true;
		} else {
			flag = false;
		}
		return flag;
	}

	@SuppressLint("NewApi")
	public void loadcontentforSaudiNews(String URl, int timeout) {

		if (AppData.isOnline(mContext)) {
			GetSaudiNewsResponse getNewsResponse = new GetSaudiNewsResponse(
					mContext, URl, saudi_news_activity_listview);
			getNewsResponse.setTimefortimeout(timeout);
			getNewsResponse.setmNewsData(this);

			// From Honeycomb on, the task runs on the thread pool so it does not queue behind
			// other AsyncTasks; older versions use execute().
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				getNewsResponse
						.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
			} else {
				getNewsResponse.execute();
			}
		} else {
			// Offline no task starts, so displaySaudiNewsData is not called for this request.
			Toast.makeText(mContext,
					getResources().getString(R.string.text_nointernet),
					Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void displaySaudiNewsData(ArrayList<NewsRow> mArrayList) {
		// A page is ten rows, so a short page marks the end: 7 rows sets moreRows false, and
		// scrolling stops asking until a later full page sets it true again.
		if (mArrayList.size() < 10) {
			moreRows = false;
		} else {
			moreRows = true;

		}
		// The first load and a pull both build a fresh adapter over the received list and drop the
		// earlier rows; each branch clears its own flag.
		if (isFirst) {
			arrayListData = null;
			arrayListData = new ArrayList<NewsRow>();
			CustomNewsListAdapter adapter = new CustomNewsListAdapter(mContext,
					mArrayList);

			saudi_news_activity_listview.setAdapter(adapter);
			arrayListData = mArrayList;
			isFirst = false;
		} else if (isPulltoRefreshForNews) {
			arrayListData = null;
			arrayListData = new ArrayList<NewsRow>();
			CustomNewsListAdapter adapter = new CustomNewsListAdapter(mContext,
					mArrayList);

			saudi_news_activity_listview.setAdapter(adapter);
			arrayListData = mArrayList;
			isPulltoRefreshForNews = false;
		} else {
			// Later pages are appended to the list held by the current adapter; getAdapter()
			// returns a HeaderViewListAdapter wrapper here, so the wrapped adapter is unwrapped
			// first.
			for (int i = 0; i < mArrayList.size(); i++) {
				((CustomNewsListAdapter) ((HeaderViewListAdapter) saudi_news_activity_listview
						.getAdapter()).getWrappedAdapter()).getArrayList().add(
						mArrayList.get(i));
			}
		}
		// On success arrayListData becomes the adapter's list, so clicks index the rows on screen;
		// if the unwrap or cast throws, the trace is printed and the earlier list is kept.
		try {
			((CustomNewsListAdapter) ((HeaderViewListAdapter) saudi_news_activity_listview
					.getAdapter()).getWrappedAdapter())
					.notifyDataSetChanged();
			arrayListData = ((CustomNewsListAdapter) ((HeaderViewListAdapter) saudi_news_activity_listview
					.getAdapter()).getWrappedAdapter()).getArrayList();
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Hiding the loading row and clearing the shared flag lets load() accept the next page.
		saudi_news_activity_listview.removeFooterView(footerView);
		((NewsTransferActivity) mContext).loading = false;

		// Listeners are set again on every callback, and each call replaces the previous listener.
		saudi_news_activity_listview.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				boolean loadMore = load(firstVisibleItem, visibleItemCount,
						totalItemCount);
				// Offline no page is asked for: the page, footer and flag stay as they are until
				// a scroll online asks for it.
				if (loadMore && AppData.isOnline(mContext)) {
					((NewsTransferActivity) mContext).loading = true;
					saudi_news_activity_listview.addFooterView(footerView,
							null, false);
					// Example: from index 0 this requests rows 11 to 20.
					index++;
					loadcontentforSaudiNews(Webservices.saudi_news_url
							+ String.valueOf((index * 10) + 1) + "&to="
							+ String.valueOf((index * 10) + 10), 40000);
				}
			}
		});

		saudi_news_activity_listview
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View v,
							int position, long id) {
						// The row at the clicked position is sent as four extras, and the 0, 0
						// transition opens the details screen without animation.
						Intent i = new Intent(mContext,
								NewsDetailsActivity.class);
						i.putExtra("desc", arrayListData.get(position)
								.getDescription());
						i.putExtra("title", arrayListData.get(position)
								.getTitle());
						i.putExtra("date", arrayListData.get(position)
								.getDate_and_time());
						i.putExtra("image", arrayListData.get(position)
								.getImage());
						mContext.startActivity(i);
						((Activity) mContext).overridePendingTransition(0, 0);
					}
				});

		saudi_news_activity_listview
				.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {

					@Override
					public void onRefresh() {
						// Offline nothing is asked for, and the list, its page and its flags stay.
						if (!AppData.isOnline(mContext)) {
							saudi_news_activity_listview.onRefreshComplete();
							Toast.makeText(mContext, getResources().getString(R.string.text_nointernet), Toast.LENGTH_SHORT).show();
							return;
						}
						// Set before the request so that its callback replaces the list; setting
						// loading to true keeps scroll paging out while the refresh runs.
						isPulltoRefreshForNews = true;
						((NewsTransferActivity) mContext).loading = true;
						index = 0;
						loadcontentforSaudiNews(Webservices.saudi_news_url
								+ String.valueOf((index * 10) + 1) + "&to="
								+ String.valueOf((index * 10) + 10), 40000);

					}

					@Override
					public void onReleaseRefresh() {
					}
				});

	}

}
