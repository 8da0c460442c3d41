/*
 * Inflates the favourite team's last-match layout into this RelativeLayout and fills its list with
 * the given match details through a CustomFavoriteTeamLastMatchDetailsListAdapter. The list is
 * display only, with no click handling.
 */
package com.zenberex.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.zenberex.R;
import com.zenberex.adapter.CustomFavoriteTeamLastMatchDetailsListAdapter;
import com.zenberex.base.LiveChildDetails;

import java.util.ArrayList;

public class InflatorFavoriteTeamDetailsLastMatch extends RelativeLayout {

	private ArrayList<LiveChildDetails> mArrayList;
	Context mContext;

	/**
	 * The layout is inflated without a parent and added before init runs, because init looks up
	 * the list inside it.
	 */
	public InflatorFavoriteTeamDetailsLastMatch(Context context,
			AttributeSet attrs, ArrayList<LiveChildDetails> mArrayList) {
		super(context, attrs);
		mContext = context;
		View v = ((LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
				R.layout.inflator_favorite_team_details_last_match, null);
		addView(v);
		this.mArrayList = mArrayList;

		init();
	}

	private void init() {
		ListView favorite_team_details_list_lastmatch = (ListView) findViewById(R.id.favorite_team_details_list_lastmatch);
		CustomFavoriteTeamLastMatchDetailsListAdapter adapter = new CustomFavoriteTeamLastMatchDetailsListAdapter(
				mContext, mArrayList);
		favorite_team_details_list_lastmatch.setAdapter(adapter);
	}
}
