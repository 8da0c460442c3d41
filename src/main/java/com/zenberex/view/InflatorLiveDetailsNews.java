/*
 * Shows the news tab: the constructor inflates the layout and stores the rows, and init binds them
 * to a ListView through CustomNewsListAdapter and opens NewsDetailsActivity for a tapped row.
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

import com.zenberex.NewsDetailsActivity;
import com.zenberex.R;
import com.zenberex.adapter.CustomNewsListAdapter;
import com.zenberex.base.NewsRow;

import java.util.ArrayList;

/**
 * Contains layout for news tab in live details
 */
public class InflatorLiveDetailsNews extends RelativeLayout {

	private ArrayList<NewsRow> mArrayList;
	Context mContext;
	public InflatorLiveDetailsNews(Context context, AttributeSet attrs,
			ArrayList<NewsRow> arrayList) {
		super(context, attrs);
		mContext = context;
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		addView(inflater.inflate(R.layout.inflator_livedetails_news, null));
		mArrayList = arrayList;
		init();

		} 
	
	private void init() {
		ListView livedetails_list = (ListView)findViewById(R.id.livedetails_list_news);
		CustomNewsListAdapter customNewListAdapter = new CustomNewsListAdapter(mContext, mArrayList);
		livedetails_list.setAdapter(customNewListAdapter);
		
		// The click handler reads rows from the adapter's own list, so a tapped position indexes
		// the same rows the list shows.
		final ArrayList<NewsRow> arrayList = ((CustomNewsListAdapter)(livedetails_list.getAdapter())).getArrayList(); 
		livedetails_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {			
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				// The row's description, title, date and image go to the details screen as extras
				// under these four keys.
				Intent i=new Intent(mContext,NewsDetailsActivity.class);
				i.putExtra("desc",arrayList.get(position).getDescription());
				i.putExtra("title",arrayList.get(position).getTitle());
				i.putExtra("date",arrayList.get(position).getDate_and_time());
				i.putExtra("image",arrayList.get(position).getImage());
				// The context is then cast to Activity to turn off the transition animation, so
				// this view needs an Activity context.
				mContext.startActivity(i);

				
				((Activity)mContext).overridePendingTransition(0, 0);
			}
			
		});
	}
}
