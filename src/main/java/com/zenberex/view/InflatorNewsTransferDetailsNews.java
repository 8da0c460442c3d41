/*
 * Shows a paged news list with pull-to-refresh. The constructor inflates the layout, finds the
 * list and footer in init, and starts a GetNewsResponse task for the given url. That task is
 * handed this view as its OnShowNewsData receiver, and displayNewsData either replaces the adapter
 * (on first load or refresh) or appends to it, then sets the scroll, click and refresh listeners
 * again. Reaching the bottom fetches the next page of ten rows. State is shared with
 * NewsTransferActivity through its loading flag and its static isNewsFilterFromActivity, so the
 * context must be that activity.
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

import com.zenberex.Interface.OnShowNewsData;
import com.zenberex.NewsDetailsActivity;
import com.zenberex.NewsTransferActivity;
import com.zenberex.R;
import com.zenberex.adapter.CustomNewsListAdapter;
import com.zenberex.asynctask.GetNewsResponse;
import com.zenberex.base.NewsRow;
import com.zenberex.other.AppData;
import com.zenberex.webservice.Webservices;

import eu.erikw.PullToRefreshListView;

import java.util.ArrayList;

public class InflatorNewsTransferDetailsNews extends RelativeLayout implements OnShowNewsData {

	
	/**
	 * Points at the adapter's row list after each update, and the click handler reads rows from it
	 * by position.
	 */
	ArrayList<NewsRow> arrayListData;
	PullToRefreshListView mNews_activityliveListView;
	/**
	 * Set by a pull-to-refresh so the next result replaces the list instead of being appended.
	 */
	boolean isPulltoRefreshForNews = false;
	public boolean isFirst = false;
	/**
	 * Cleared when a page returns fewer than ten rows, which stops further paging.
	 */
	public boolean moreRows = true;
	String mUrl = null;
	View footerView;

	/**
	 * Zero-based page number; page n asks for rows n*10+1 to n*10+10.
	 */
	public int index;
	Context mContext;
	public InflatorNewsTransferDetailsNews(Context context, AttributeSet attrs,String url) {
		super(context, attrs);
		
		this.isFirst = true;
		this.index = 0;
		
		mContext = context;	
		mUrl = url;
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		addView(inflater.inflate(R.layout.inflator_news_transfer_details_news, null));
		init();
		loadcontentforNews(mUrl,40000);

		} 
	
	private void init() {
		mNews_activityliveListView = (PullToRefreshListView) findViewById(R.id.news_activity_listview);
		// The footer is a loading row, added while a next page is fetched and removed when it
		// arrives.
		footerView = ((LayoutInflater)mContext.getSystemService(mContext.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.footer, null, false);
	}

	 public boolean load(int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			boolean lastItem = false;
			// True only when the last child is laid out and its bottom is inside the list, e.g.
			// first 5, visible 6, total 11 with the last row fully on screen.
			if (((firstVisibleItem + visibleItemCount) == totalItemCount)
					&& (mNews_activityliveListView.getChildAt(visibleItemCount - 1) != null)
					&& (mNews_activityliveListView
							.getChildAt(visibleItemCount - 1)
							.getBottom() <= mNews_activityliveListView.getHeight())) {
				lastItem = true;
			} else {
				lastItem = false;
			}

			// Also needs more pages to exist and no fetch already running, so one reach of the
			// bottom starts at most one request.
			return moreRows && lastItem && !((NewsTransferActivity)mContext).loading;
		}

	@Override
	public void displayNewsData(ArrayList<NewsRow> mArrayList) {
		// Any exception in this body is dropped, and the steps after it in this method do not run.
		try{
		// Ten is the page size, so a page of 7 rows means it was the last one.
		if(mArrayList.size()<10){
			moreRows = false;
		}else{
			moreRows = true;
		}
		if(isFirst){
			arrayListData = null;
			arrayListData = new ArrayList<NewsRow>();
			CustomNewsListAdapter customNewsListAdapter = new CustomNewsListAdapter(mContext, mArrayList);
			mNews_activityliveListView.setAdapter(customNewsListAdapter);
			arrayListData = mArrayList;
			isFirst = false;
		}else{
			if(isPulltoRefreshForNews){
				
				arrayListData = null;
				arrayListData = new ArrayList<NewsRow>();
				CustomNewsListAdapter customNewsListAdapter = new CustomNewsListAdapter(mContext, mArrayList);
				mNews_activityliveListView.setAdapter(customNewsListAdapter);
				arrayListData = mArrayList;
				isPulltoRefreshForNews = false;
			}else{
				// Appends to the list inside the adapter; getAdapter returns it wrapped in a
				// HeaderViewListAdapter, hence the unwrap.
				for(int i = 0 ; i < mArrayList.size() ; i ++){
					((CustomNewsListAdapter)((HeaderViewListAdapter)(mNews_activityliveListView.getAdapter())).getWrappedAdapter()).getArrayList().add(mArrayList.get(i));
				}
			}
		}
		
		
		// Runs on every path, so the list redraws and arrayListData points at the adapter's list.
		try{
			((CustomNewsListAdapter)((HeaderViewListAdapter)(mNews_activityliveListView.getAdapter())).getWrappedAdapter()).notifyDataSetChanged();
			arrayListData = ((CustomNewsListAdapter)((HeaderViewListAdapter)(mNews_activityliveListView.getAdapter())).getWrappedAdapter()).getArrayList();
		}catch (Exception e) {
			e.printStackTrace();
		}
		
		// Ends the loading state begun in onScroll or onRefresh, which lets load return true
		// again.
		mNews_activityliveListView.removeFooterView(footerView);
		((NewsTransferActivity)mContext).loading = false;

		// These listeners are set anew on every result and replace the previous ones.
		mNews_activityliveListView.setOnScrollListener(new AbsListView.OnScrollListener() {
			
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				

			}
			
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				// No paging happens while isNewsFilterFromActivity is set, nor offline, where the
				// page, footer and flag stay as they are until a scroll online asks for it.
				if (load(firstVisibleItem,visibleItemCount, totalItemCount) && !NewsTransferActivity.isNewsFilterFromActivity && AppData.isOnline(mContext)) {
					((NewsTransferActivity)mContext).loading = true;
					mNews_activityliveListView.addFooterView(footerView, null, false);
					// Starting from index 0, the first reach of the bottom makes index 1 and asks
					// for rows 11 to 20.
					index ++;
					loadcontentforNews(Webservices.news_url + String.valueOf((index* 10) + 1) + "&to=" + String.valueOf((index * 10) + 10),40000);
					
				}
			}
		});

		
		mNews_activityliveListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {			
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				Intent i=new Intent(mContext,NewsDetailsActivity.class);
				i.putExtra("desc",arrayListData.get(position).getDescription());
				i.putExtra("title",arrayListData.get(position).getTitle());
				i.putExtra("date",arrayListData.get(position).getDate_and_time());
				i.putExtra("image",arrayListData.get(position).getImage());
				mContext.startActivity(i);

				
				((Activity)mContext).overridePendingTransition(0, 0);
			}
			
		});
		
		
		//Call when its pull to refresh type
		mNews_activityliveListView.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() { 
            @Override 
            public void onRefresh() {
            	// Offline nothing is asked for, and the list, its page and its flags stay.
            	if (!AppData.isOnline(mContext)) {
            		mNews_activityliveListView.onRefreshComplete();
            		Toast.makeText(mContext, getResources().getString(R.string.text_nointernet), Toast.LENGTH_SHORT).show();
            		return;
            	}
            	// The flag makes the next result replace the list, and clearing the filter flag
            	// lets paging resume after it.
            	isPulltoRefreshForNews = true;
            	NewsTransferActivity.isNewsFilterFromActivity = false;
            	((NewsTransferActivity)mContext).loading = true;

            	// Back to the first page, rows 1 to 10.
            	index = 0;

            	loadcontentforNews(Webservices.news_url + String.valueOf((index* 10) + 1) + "&to=" + String.valueOf((index * 10) + 10),40000);

            }

			@Override
			public void onReleaseRefresh() {
				
				
			} 
        });
		}catch(Exception e){}
	}

	
	/**
	 * Fetches only when online; offline it just shows the no-connection message. Every caller here
	 * passes 40000 as the timeout value.
	 */
	@SuppressLint("NewApi")
	public void loadcontentforNews(String url,int time) {

		if(AppData.isOnline(mContext))
		{
			
			GetNewsResponse getNewsResponse = new GetNewsResponse(mContext,url,mNews_activityliveListView);
			getNewsResponse.setTimefortimeout(time);
			getNewsResponse.setmNewsData(this);
		    // From Honeycomb on, the task runs on the shared thread pool, so it can run alongside
		    // other AsyncTasks instead of queueing behind them.
		    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
		        getNewsResponse.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		    } else getNewsResponse.execute();
			
		}
		else
		{
			Toast.makeText(mContext, getResources().getString(R.string.text_nointernet), Toast.LENGTH_SHORT).show();
		}


	}
	
   

}
