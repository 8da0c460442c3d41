/*
 * Shows a list of favourite news rows inside this RelativeLayout and opens a row's details when
 * the user taps it. The constructor inflates the layout and adds it, then init binds a
 * CustomNewsListAdapter to the list. The click listener copies the tapped row's fields into an
 * Intent for NewsDetailsActivity.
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

public class InflatorFavoriteDetailsNews extends RelativeLayout {
	private ArrayList<NewsRow> mArrayList;
	Context mContext;

	/**
	 * The layout is inflated without a parent and then added as a child, so init must run after
	 * addView for findViewById to find the list.
	 */
	public InflatorFavoriteDetailsNews(Context context, AttributeSet attrs,
			ArrayList<NewsRow> newsRows) {
		super(context, attrs);
		mContext = context;
		View v = ((LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
				R.layout.inflator_favorite_details_news, null);
		addView(v);
		mArrayList = newsRows;

		init();
	}

	private void init() {
		ListView favoritedetails_list = (ListView) findViewById(R.id.favorite_details_list_news);
		CustomNewsListAdapter adapter = new CustomNewsListAdapter(mContext,
				mArrayList);
		favoritedetails_list.setAdapter(adapter);

		// The rows are read back from the adapter, so each click position indexes the same list
		// the adapter shows.
		final ArrayList<NewsRow> arrayList = ((CustomNewsListAdapter) favoritedetails_list
				.getAdapter()).getArrayList();

		favoritedetails_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				Intent i = new Intent(mContext, NewsDetailsActivity.class);
				// The extras are keyed "desc", "title", "date" and "image" for the details screen.
				i.putExtra("desc", arrayList.get(position).getDescription());
				i.putExtra("title", arrayList.get(position).getTitle());
				i.putExtra("date", arrayList.get(position).getDate_and_time());
				i.putExtra("image", arrayList.get(position).getImage());
				// Passing 0 and 0 suppresses the transition animation; the cast requires mContext
				// to be an Activity.
				mContext.startActivity(i);
				((Activity) mContext).overridePendingTransition(0, 0);
			}
		});
	}
}
