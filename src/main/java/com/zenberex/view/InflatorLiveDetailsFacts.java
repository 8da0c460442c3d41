/*
 * Builds the facts tab. The constructor inflates the layout, then init turns the first
 * LiveDetailsInformation's events JSON into two lists of rows, one per team, and shows each list
 * in its own ListView through its own adapter. The events object is keyed by team id. Under each
 * id is an array of arrays, and each inner array becomes one row built from its first three
 * strings. The away list is built before the home list, and both are bound only after the layout
 * has been added, because the ListViews are found inside it.
 */
package com.zenberex.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.zenberex.R;
import com.zenberex.adapter.CustomAwayTeamListAdapter;
import com.zenberex.adapter.CustomHomeTeamListAdapter;
import com.zenberex.base.LiveDetailsInformation;
import com.zenberex.parse.AwayTeamMatcDetailsInformation;
import com.zenberex.parse.HomeTeamMatcDetailsInformation;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Contains layout for facts tab in live details
 */
public class InflatorLiveDetailsFacts extends RelativeLayout {

	/**
	 * Supplied by the caller; only index 0 is read, for its events string and its away and home
	 * team ids.
	 */
	private ArrayList<LiveDetailsInformation> mDetailsInformations;
	private ListView live_details_away_team_listview = null;
	private ListView live_details_home_team_listview = null;
	
	Context mContext;
	public InflatorLiveDetailsFacts(Context context, AttributeSet attrs,
			ArrayList<LiveDetailsInformation> detailsInformations) {
		super(context, attrs);
		mContext = context;
		mDetailsInformations = detailsInformations;
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Unlike the other tabs, the inflated layout is added with full width and content height.
		addView(inflater.inflate(R.layout.inflator_livedetails_fact, null),new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT));
		// Must follow addView, because init looks up the ListViews inside the inflated layout.
		init();

		} 
	
	private void init() {
		// Only the first entry is read; without one (the details did not arrive) both lists stay
		// empty. Its events string is parsed as a JSON object whose keys are team ids.
		if (mDetailsInformations.size() <= 0) {
			// Returning here also skips the adapter binding below, so neither ListView gets an
			// adapter.
			return;
		}
		String event=mDetailsInformations.get(0).getEvents();
		// Unreadable events leave these empty, and the lists then show no rows.
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject = new JSONObject(event);
		} catch (JSONException e2) {
			e2.printStackTrace();
		}
		//For Away Team details
		ArrayList<AwayTeamMatcDetailsInformation> awayTeamMatcDetailsInformationsArrayList = new ArrayList<AwayTeamMatcDetailsInformation>();
		JSONArray awayTeamMatcDetails = new JSONArray();
		try {
			// If the away team id is not a key of the events object, the exception is printed and
			// the array stays empty, so the away list has no rows.
			awayTeamMatcDetails = jsonObject.getJSONArray(mDetailsInformations.get(0).getaTID());
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		// Each element j should itself be an array; if it is not, the inner array stays empty and
		// a row with no keys set is still added.
		for(int j = 0 ; j < awayTeamMatcDetails.length() ; j ++){
			AwayTeamMatcDetailsInformation awayTeamMatcDetailsInformationObject = new AwayTeamMatcDetailsInformation(); 
			JSONArray awayTeamMatcDetailsInformation = new JSONArray();
			
			try {
				awayTeamMatcDetailsInformation = awayTeamMatcDetails.getJSONArray(j);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			for(int k = 0 ; k < awayTeamMatcDetailsInformation.length() ; k ++){
				String value = null;
				try {
					value = awayTeamMatcDetailsInformation.getString(k);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// Position k picks the setter: for an inner array ["a","b","c","d"], key0 gets
				// "a", key1 gets "b" and key2 gets "c", while "d" matches no branch and is
				// dropped.
				String key = "key"+String.valueOf(k);
				if(key.equalsIgnoreCase("key0")){
					awayTeamMatcDetailsInformationObject.setKey0(value);
				}else if(key.equalsIgnoreCase("key1")){
					awayTeamMatcDetailsInformationObject.setKey1(value);
				}else if(key.equalsIgnoreCase("key2")){
					awayTeamMatcDetailsInformationObject.setKey2(value);
				}
							
			}
			awayTeamMatcDetailsInformationsArrayList.add(awayTeamMatcDetailsInformationObject);
		}
		
		ArrayList<HomeTeamMatcDetailsInformation> homeTeamMatcDetailsInformationsArrayList = new ArrayList<HomeTeamMatcDetailsInformation>();
		JSONArray homeTeamMatcDetails = new JSONArray();
		try {
			// Same lookup as on the away side, by home team id; a missing key leaves the home list
			// empty.
			homeTeamMatcDetails = jsonObject.getJSONArray(mDetailsInformations.get(0).gethTID());
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		for(int j = 0 ; j < homeTeamMatcDetails.length() ; j ++){
			HomeTeamMatcDetailsInformation homeTeamMatcDetailsInformationObject = new HomeTeamMatcDetailsInformation(); 
			JSONArray homeTeamMatcDetailsInformation = new JSONArray();
			try {
				homeTeamMatcDetailsInformation = homeTeamMatcDetails.getJSONArray(j);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			for(int k = 0 ; k < homeTeamMatcDetailsInformation.length() ; k ++){
				String value = null;
				try {
					value = homeTeamMatcDetailsInformation.getString(k);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				String key = "key"+String.valueOf(k);
				if(key.equalsIgnoreCase("key0")){
					homeTeamMatcDetailsInformationObject.setKey0(value);
				}else if(key.equalsIgnoreCase("key1")){
					homeTeamMatcDetailsInformationObject.setKey1(value);
				}else if(key.equalsIgnoreCase("key2")){
					homeTeamMatcDetailsInformationObject.setKey2(value);
				}
				Log.d(key, value);
			}
			homeTeamMatcDetailsInformationsArrayList.add(homeTeamMatcDetailsInformationObject);
		}
		
		live_details_away_team_listview = (ListView)findViewById(R.id.live_details_away_team_listview);
		CustomAwayTeamListAdapter customAwayTeamListAdapter = new CustomAwayTeamListAdapter(mContext, awayTeamMatcDetailsInformationsArrayList);
		// A transparent selector keeps a tapped row from showing a highlight.
		live_details_away_team_listview.setSelector(new ColorDrawable(Color.TRANSPARENT));
		live_details_away_team_listview.setAdapter(customAwayTeamListAdapter);
		
		live_details_home_team_listview = (ListView)findViewById(R.id.live_details_home_team_listview);
		CustomHomeTeamListAdapter customHomeTeamListAdapter = new CustomHomeTeamListAdapter(mContext, homeTeamMatcDetailsInformationsArrayList);
		live_details_home_team_listview.setSelector(new ColorDrawable(Color.TRANSPARENT));
		live_details_home_team_listview.setAdapter(customHomeTeamListAdapter);
		
		Log.d("event", event);
		System.out.println(event);
		
		
	}
}
