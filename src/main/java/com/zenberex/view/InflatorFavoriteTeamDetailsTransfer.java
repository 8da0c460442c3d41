/*
 * Inflates the favourite team's transfer layout into this RelativeLayout and binds the given
 * transfer rows to its list through a CustomNewsTransferListAdapter. No click handling is
 * attached.
 */
package com.zenberex.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.zenberex.R;
import com.zenberex.adapter.CustomNewsTransferListAdapter;
import com.zenberex.base.TransferRow;

import java.util.ArrayList;

public class InflatorFavoriteTeamDetailsTransfer extends RelativeLayout {
	private ArrayList<TransferRow> mArrayList;
	Context mContext;

	/**
	 * init must follow addView so that findViewById can find the list.
	 */
	public InflatorFavoriteTeamDetailsTransfer(Context context,
			AttributeSet attrs, ArrayList<TransferRow> mArrayList) {
		super(context, attrs);
		mContext = context;
		View v = ((LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
				R.layout.inflator_favorite_team_details_transfer, null);
		addView(v);
		this.mArrayList = mArrayList;

		init();
	}

	private void init() {
		ListView favorite_team_details_list_transfer = (ListView) findViewById(R.id.favorite_team_details_list_transfer);
		CustomNewsTransferListAdapter adapter = new CustomNewsTransferListAdapter(
				mContext, mArrayList);
		favorite_team_details_list_transfer.setAdapter(adapter);
	}
}
