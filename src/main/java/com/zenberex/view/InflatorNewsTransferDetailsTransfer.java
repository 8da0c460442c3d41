/*
 * Shows transfer rows in a pull-to-refresh list, fed by GetTransferResponse tasks that hand their
 * rows to displayTransferData. The constructor loads from the URL it is given. The callback then
 * installs a new adapter on the first load or after a pull, or appends to the current one. Each
 * time, it removes the loading footer, clears the loading flag on the hosting NewsTransferActivity
 * and registers the scroll and refresh listeners again. Scrolling to a fully visible last row
 * raises index and asks for the next ten rows, and releasing a pull resets index to 0 and asks for
 * rows 1 to 10.
 */
package com.zenberex.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.HeaderViewListAdapter;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.zenberex.Interface.OnShowTransferData;
import com.zenberex.NewsTransferActivity;
import com.zenberex.R;
import com.zenberex.adapter.CustomNewsTransferListAdapter;
import com.zenberex.asynctask.GetTransferResponse;
import com.zenberex.base.TransferRow;
import com.zenberex.other.AppData;

import eu.erikw.PullToRefreshListView;

import java.util.ArrayList;

public class InflatorNewsTransferDetailsTransfer extends RelativeLayout
		implements OnShowTransferData {

	PullToRefreshListView mTransfer_activityliveListView;
	/**
	 * Cleared when a page brings fewer than ten rows, which stops scroll paging.
	 */
	public boolean moreRows = true;
	public boolean isFirst = false;
	View footerView;
	Context mContext;
	/**
	 * Set when a pull is released, so the next callback replaces the rows instead of appending to
	 * them.
	 */
	boolean isPulltoRefresh = false;
	/**
	 * Mirrors the adapter's list after each successful callback.
	 */
	ArrayList<TransferRow> arrayListData;
	String mUrl = null;
	/**
	 * Zero-based page number; scroll paging counts the constructor's page as index 0, so the first
	 * scroll asks for index 1.
	 */
	public int index = 0;

	public InflatorNewsTransferDetailsTransfer(Context context,
			AttributeSet attrs, String url) {
		super(context, attrs);
		isFirst = true;
		mContext = context;
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(
				R.layout.inflator_news_transfer_details_transfer, null);
		addView(view);
		init();
		// The caller chooses the first page through url.
		loadcontentForTransfer(url, 40000);
	}

	private void init() {
		mTransfer_activityliveListView = (PullToRefreshListView) findViewById(R.id.transfer_activity_listview);
		footerView = ((LayoutInflater) mContext.getSystemService(
				Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.footer, null,
				false);

	}

	// True when the last row is fully visible, more rows exist and no load is running.
	public boolean load(int firstVisibleItem, int visibleItemCount,
			int totalItemCount) {
		boolean flag = false;
		// Same end test as the news list: the last visible child, getChildAt(visibleItemCount -
		// 1), must exist with its bottom inside the list's height.
		boolean loadMore = (firstVisibleItem + visibleItemCount == totalItemCount)
				&& mTransfer_activityliveListView
						.getChildAt(visibleItemCount - 1) != null
				&& mTransfer_activityliveListView.getChildAt(
						visibleItemCount - 1).getBottom() <= mTransfer_activityliveListView
						.getHeight();
		if (moreRows && loadMore && !((NewsTransferActivity) mContext).loading) {
			flag = true;
		} else {
			flag = false;
		}
		return flag;
	}

	@Override
	public void displayTransferData(ArrayList<TransferRow> arrayList) {
		// A short page ends paging: 4 rows sets moreRows false, while a page of 10 or more sets it
		// true.
		if (arrayList.size() < 10) {
			moreRows = false;
		} else {
			moreRows = true;
		}
		// The first load and a refresh both get a fresh adapter over the received list, which
		// drops the earlier rows.
		if (isFirst) {
			arrayListData = null;
			arrayListData = new ArrayList<TransferRow>();
			CustomNewsTransferListAdapter adapter = new CustomNewsTransferListAdapter(
					mContext, arrayList);
			mTransfer_activityliveListView.setAdapter(adapter);
			arrayListData = arrayList;
			isFirst = false;
		} else if (isPulltoRefresh) {
			arrayListData = null;
			arrayListData = new ArrayList<TransferRow>();
			CustomNewsTransferListAdapter adapter = new CustomNewsTransferListAdapter(
					mContext, arrayList);
			mTransfer_activityliveListView.setAdapter(adapter);
			arrayListData = arrayList;
			isPulltoRefresh = false;
		} else {
			// Otherwise rows are appended to the list inside the current adapter, reached through
			// the HeaderViewListAdapter wrapper that getAdapter() returns here.
			for (int i = 0; i < arrayList.size(); i++) {
				((CustomNewsTransferListAdapter) ((HeaderViewListAdapter) mTransfer_activityliveListView
						.getAdapter()).getWrappedAdapter()).getArrayList().add(
						arrayList.get(i));
			}
		}
		// Notifying redraws the appended rows; on any exception the trace is printed and
		// arrayListData keeps its earlier value.
		try {
			((CustomNewsTransferListAdapter) ((HeaderViewListAdapter) mTransfer_activityliveListView
					.getAdapter()).getWrappedAdapter())
					.notifyDataSetChanged();
			arrayListData = ((CustomNewsTransferListAdapter) ((HeaderViewListAdapter) mTransfer_activityliveListView
					.getAdapter()).getWrappedAdapter()).getArrayList();
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Removing the footer and clearing the shared flag lets load() accept the next page.
		mTransfer_activityliveListView.removeFooterView(footerView);
		((NewsTransferActivity) mContext).loading = false;

		mTransfer_activityliveListView
				.setOnScrollListener(new AbsListView.OnScrollListener() {
					@Override
					public void onScrollStateChanged(AbsListView view,
							int scrollState) {

					}

					@Override
					public void onScroll(AbsListView view, int firstVisibleItem,
							int visibleItemCount, int totalItemCount) {
						// Offline no page is asked for, and paging goes on once online.
						if (load(firstVisibleItem, visibleItemCount,
								totalItemCount) && AppData.isOnline(mContext)) {
							((NewsTransferActivity) mContext).loading = true;
							// The footer is added first so the loading row shows while the request
							// runs.
							mTransfer_activityliveListView.addFooterView(
									footerView, null, false);
							index++;
							// index 1 requests rows 11 to 20, index 2 rows 21 to 30.
							loadcontentForTransfer(
									"http://newsfeed.example/GetTransferList.aspx?from="
											+ (index * 10 + 1) + "&to="
											+ (index * 10 + 10), 40000);
						}
					}
				});

		mTransfer_activityliveListView
				.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {
					// Nothing happens at the start of a pull; the work is done on release.
					@Override
					public void onRefresh() {

					}

					@Override
					public void onReleaseRefresh() {
						// Offline nothing is asked for, and the list, its page and its flag stay.
						if (!AppData.isOnline(mContext)) {
							mTransfer_activityliveListView.onRefreshComplete();
							Toast.makeText(mContext, getResources().getString(R.string.text_nointernet), Toast.LENGTH_SHORT).show();
							return;
						}
						// isPulltoRefresh makes the callback replace the list, and index returns
						// to 0 so later scrolls request rows 11 onward again.
						isPulltoRefresh = true;
						index = 0;
						loadcontentForTransfer(
								"http://newsfeed.example/GetTransferList.aspx?from=1&to=10",
								40000);
					}

				});
	}

	@SuppressLint("NewApi")
	public void loadcontentForTransfer(String URl, int timeout) {
		if (AppData.isOnline(mContext)) {
			GetTransferResponse getTransferResponse = new GetTransferResponse(
					mContext, URl, mTransfer_activityliveListView);
			getTransferResponse.setConnectionTime(timeout);
			getTransferResponse.setmTransferData(this);
			// From Honeycomb on the task runs on the thread pool; older versions use execute().
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				getTransferResponse
						.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
			} else {
				getTransferResponse.execute();
			}
		} else {
			// Offline only a toast appears, and no callback follows.
			Toast.makeText(mContext,
					getResources().getString(R.string.text_nointernet),
					Toast.LENGTH_SHORT).show();
		}
	}

}
