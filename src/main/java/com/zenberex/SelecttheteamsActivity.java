/*
 * A screen where the user picks favourite teams. onCreate loads a banner ad and fetches the team
 * list, and GetFavoritePageRespomse hands the result to displayFavoriteDetailsData, which fills an
 * expandable list with every group opened. set_the_team reads the selection back from that list's
 * adapter, so it needs displayFavoriteDetailsData to have run first. It stores the chosen teams in
 * Prefs as a JSON array. If any team was chosen, it registers them through
 * GetNotificationAddResponse, whose callback displaySelectTeamData opens the dashboard. With no
 * team chosen, it goes to the dashboard straight away.
 */
package com.zenberex;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.Window;
import android.widget.ExpandableListView;
import android.widget.ExpandableListView.OnChildClickListener;
import android.widget.ExpandableListView.OnGroupClickListener;
import android.widget.TextView;
import android.widget.Toast;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.zenberex.Interface.OnShowFavoriteData;
import com.zenberex.Interface.OnShowSelectTeamData;
import com.zenberex.adapter.CustomFavoriteDetailsListAdapter;
import com.zenberex.asynctask.GetFavoritePageRespomse;
import com.zenberex.asynctask.GetNotificationAddResponse;
import com.zenberex.base.FavoriteDetails;
import com.zenberex.other.AppData;
import com.zenberex.other.Prefs;
import com.zenberex.webservice.Webservices;

import java.util.ArrayList;

import org.json.JSONObject;

public class SelecttheteamsActivity extends Activity implements OnShowFavoriteData,OnShowSelectTeamData {
	ExpandableListView liveListView;
	private TextView header_text;
	private AdView mAdView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_select_team);
		header_text = (TextView) findViewById(R.id.header_text);
		header_text.setText("إختر فريقك المفضل");
		AppData.setFont(SelecttheteamsActivity.this, header_text);
		mAdView = (AdView) findViewById(R.id.adView);
		// Creating an ad request.
		AdRequest adRequest = new AdRequest.Builder().build();
		// Start loading the ad in the background.
		mAdView.loadAd(adRequest);
		loadcontent("http://matchfeed.example/GetChampionTeamsList.aspx");
	}

	@SuppressLint("NewApi")
	public void loadcontent(String url) {
		// When offline only a toast is shown and nothing retries the request.
		if (AppData.isOnline(SelecttheteamsActivity.this)) {
			GetFavoritePageRespomse getFavoritsPageResponse = new GetFavoritePageRespomse(SelecttheteamsActivity.this, url);
			// Registers this activity as the receiver of the displayFavoriteDetailsData callback.
			getFavoritsPageResponse.setFavoriteData(SelecttheteamsActivity.this);
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				getFavoritsPageResponse.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,new String[0]);
			} else {
				getFavoritsPageResponse.execute(new String[0]);
			}
		} else {
			Toast.makeText(SelecttheteamsActivity.this,getResources().getString(R.string.text_nointernet),Toast.LENGTH_SHORT).show();
		}
	}

	@SuppressWarnings("static-access")
	@Override
	public void displayFavoriteDetailsData(
			ArrayList<FavoriteDetails> FavoriteDetails) {
		System.out.print(10);
		liveListView = (ExpandableListView) findViewById(R.id.favorite_exp_listview);

		CustomFavoriteDetailsListAdapter adapter = new CustomFavoriteDetailsListAdapter(SelecttheteamsActivity.this, FavoriteDetails);
		adapter.notifyDataSetChanged();
		// Listview Group click listener
		liveListView.setOnGroupClickListener(new OnGroupClickListener() {
			@Override
			public boolean onGroupClick(ExpandableListView parent, View v,
					int groupPosition, long id) {
				return true;
			}
		});

		// Listview on child click listener
		liveListView.setOnChildClickListener(new OnChildClickListener() {
			@Override
			public boolean onChildClick(ExpandableListView parent, View v,
					int groupPosition, int childPosition, long id) {
						// The toast only reports positions; returning false leaves the click
						// unconsumed so the row can handle it itself.
						Toast.makeText(
						getApplicationContext(),
						"groupPosition" + groupPosition + "childPosition"
								+ childPosition, Toast.LENGTH_SHORT).show();
			
				return false;
			}
		});
		liveListView.setAdapter(adapter);
		// Expand all Groups
		for (int i = 0; i < adapter.getGroupCount(); i++) {
			liveListView.expandGroup(i);
		}
	}

	public void set_the_team() {
		String team_Id = "";
		// The list is read back from the adapter so the isClick flags set on its rows are seen.
		ArrayList<FavoriteDetails> favoriteDetails = ((CustomFavoriteDetailsListAdapter)liveListView.getExpandableListAdapter()).getArrayList();
		String text_array = "";
		for (int i = 0; i < favoriteDetails.size(); i++) {
			for (int j = 0; j < favoriteDetails.get(i).getFavoriteChildDetails().size(); j++) {
				if (favoriteDetails.get(i).getFavoriteChildDetails().get(j).isClick()) {
					// JSONObject.quote escapes and quotes the team name, while the TeamID below is
					// placed between quotes as it is.
					String teamNameJson = "\"TeamName\": "+ JSONObject.quote(favoriteDetails.get(i).getFavoriteChildDetails().get(j).getTeamName());
					String teamIdJson = "\"TeamID\":  \""+ favoriteDetails.get(i).getFavoriteChildDetails().get(j).getTeamID()+ "\"";

					// Ids build up with a trailing comma, for example two picks with ids 3 and 7
					// give "3,7,".
					team_Id = team_Id+ favoriteDetails.get(i).getFavoriteChildDetails().get(j).getTeamID()+ ",";

					String each_array = "{" + teamNameJson + "," + teamIdJson + "},";
					text_array = text_array + each_array;
				}
			}
		}
		String main_array = "";
		// The last object's trailing comma is dropped before bracketing, so two picks give
		// "[{...},{...}]" and no pick gives "[]".
		if (text_array .equalsIgnoreCase("")) {
			main_array = "";
		} else {
			main_array = text_array.substring(0, text_array.length() - 1);
		}
		main_array = "[" + main_array + "]";

		Prefs prefs = new Prefs(SelecttheteamsActivity.this);
		// The array is saved even when empty, so "[]" replaces any earlier selection.
		prefs.setTeamIds(main_array);
		if (!team_Id.equals("")) {
			// The trailing comma is cut off, turning "3,7," into "3,7".
			team_Id = team_Id.substring(0, team_Id.length() - 1);
			loadcontentforaddnotification(Webservices.notification_add_webservice,team_Id);
		} else {
			// With no team picked, no request is made and the dashboard opens directly.
			Intent myIntent = new Intent(SelecttheteamsActivity.this,DashboardActivity.class);
			SelecttheteamsActivity.this.startActivity(myIntent);
			// A zero transition removes the animation, and finish takes this screen off the back
			// stack.
			overridePendingTransition(0, 0);
			finish();
		}
	}

	@SuppressLint("NewApi")
	public void loadcontentforaddnotification(String url, String teams) {
		if (AppData.isOnline(SelecttheteamsActivity.this)) {

			TelephonyManager tel = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
			String deviceId = "";
			try {
				// If getDeviceId throws, for example a SecurityException without the phone-state
				// permission, deviceId stays empty and the request is still sent.
				deviceId = tel.getDeviceId();
			} catch (Exception e) {
				e.printStackTrace();
			}
			// The registration value and device id are joined with ",,," and the remaining flag
			// strings are passed by position, with the team ids between them.
			GetNotificationAddResponse getFavariteTeamData = new GetNotificationAddResponse(SelecttheteamsActivity.this,url, AppData.regValue + ",,," + deviceId, "1","1", "0", "0", "1", "1", "0", teams, "1", "1");

			getFavariteTeamData.setFavariteTeamData(SelecttheteamsActivity.this);
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				getFavariteTeamData.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,new String[0]);
			} else {
				getFavariteTeamData.execute(new String[0]);
			}
		} else {
			Toast.makeText(SelecttheteamsActivity.this, getResources()
					.getString(R.string.text_nointernet), Toast.LENGTH_SHORT)
					.show();
		}
	}


	@Override
	public void displaySelectTeamData(boolean isAdd) {
		// Called when the notification registration finishes; isAdd is ignored, so the dashboard
		// opens whatever the result.
		Intent myIntent = new Intent(SelecttheteamsActivity.this,DashboardActivity.class);
		SelecttheteamsActivity.this.startActivity(myIntent);
		overridePendingTransition(0, 0);
		finish();
	}

	@Override
	public void onStart() {
		super.onStart();
		// Analytics tracking starts here and is stopped in onStop, keeping the two calls paired
		// with the visible lifetime.
		EasyTracker.getInstance(this).activityStart(this);
	}

	@Override
	public void onStop() {
		super.onStop();
		EasyTracker.getInstance(this).activityStop(this);
	}
}
