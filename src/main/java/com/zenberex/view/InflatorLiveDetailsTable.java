/*
 * Shows the table tab as an expandable list: the constructor inflates the layout and stores the
 * rows, and init binds them through CustomLiveDetailsTableListAdapter and opens every group so all
 * rows show without tapping.
 */
package com.zenberex.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;

import com.zenberex.R;
import com.zenberex.adapter.CustomLiveDetailsTableListAdapter;
import com.zenberex.base.LiveDetailsTableInformation;

import java.util.ArrayList;

/**
 * Contains layout for table tab in live details
 */
public class InflatorLiveDetailsTable extends RelativeLayout{

	private ArrayList<LiveDetailsTableInformation> mArrayList;
	Context mContext;
	public InflatorLiveDetailsTable(Context context, AttributeSet attrs,
			ArrayList<LiveDetailsTableInformation> arrayList) {
		super(context, attrs);
		mContext = context;
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		addView(inflater.inflate(R.layout.inflator_livedetails_table, null));
		mArrayList = arrayList;
		init();

		} 
	
	private void init() {
		ExpandableListView livedetails_list = (ExpandableListView)findViewById(R.id.livedetailst_table_expendable_list);
		// A transparent selector keeps a tapped row from showing a highlight.
		livedetails_list.setSelector(new ColorDrawable(Color.TRANSPARENT));
		CustomLiveDetailsTableListAdapter customExpandableListAdapter = new CustomLiveDetailsTableListAdapter(mContext, mArrayList);
		livedetails_list.setAdapter(customExpandableListAdapter);
		// Runs after setAdapter because the group count comes from the adapter; with no groups the
		// loop does nothing.
		for(int i=0; i < customExpandableListAdapter.getGroupCount(); i++)
		    livedetails_list.expandGroup(i);
	}
}
