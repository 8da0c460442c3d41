/*
 * Holds the user's favourite teams in a grid. onCreate sets up the header and the tap listener
 * once. onResume rebuilds the list from the id string in Prefs and gives the grid a new adapter
 * each time. A tapped cell's team id and name are passed to FavoriteTeamDeatailsActivity as the
 * extras teamId and teamName.
 */
package com.zenberex;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.google.analytics.tracking.android.EasyTracker;
import com.zenberex.adapter.CustomFavoriteTeamGridAdapter;
import com.zenberex.base.TeamNameId;
import com.zenberex.other.AppData;
import com.zenberex.other.Prefs;
import com.zenberex.parse.TeamNameIdJsonParse;

import java.util.ArrayList;

/**
 * Grid of the favourite teams stored in Prefs, read again each time the screen shows (the header's
 * + opens FavoriteActivity to edit them). A team opens its details screen.
 */
public class FavoriteTeamActivity extends Activity {
	private TextView header_text;
	GridView favorite_team_gridview;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_favorite_team);
		header_text = (TextView) findViewById(R.id.header_text);
		header_text.setText("فريقي المفضل");
		AppData.setFont(FavoriteTeamActivity.this, header_text);
		favorite_team_gridview = (GridView) findViewById(R.id.favorite_team_gridview);
		favorite_team_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The cell's item is the TeamNameId the adapter holds at that position, so its id
				// and name go straight into the extras without another lookup.
				TeamNameId team = (TeamNameId) parent.getItemAtPosition(position);
				Intent i = new Intent(FavoriteTeamActivity.this, FavoriteTeamDeatailsActivity.class);
				i.putExtra("teamId", team.getTeamID());
				i.putExtra("teamName", team.getTeamName());
				startActivity(i);
				overridePendingTransition(0, 0);
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Read again on every return, so a save in FavoriteActivity shows at once.
		ArrayList<TeamNameId> teamNameIds = new ArrayList<TeamNameId>();
		String teamIds = new Prefs(FavoriteTeamActivity.this).getTeamIds();
		// An empty stored string means no favourites. Parsing is then skipped, and the grid still
		// gets an adapter, over an empty list, so cells from an earlier visit are cleared.
		if (!teamIds.equalsIgnoreCase("")) {
			teamNameIds = TeamNameIdJsonParse.prepareListData(teamIds, teamNameIds);
		}
		// A new adapter is made on every resume rather than refreshing the old one, so the grid
		// always matches the current Prefs value.
		favorite_team_gridview.setAdapter(new CustomFavoriteTeamGridAdapter(FavoriteTeamActivity.this, teamNameIds));
	}

	@Override
	public void onStart() {
		super.onStart();
		EasyTracker.getInstance(this).activityStart(this);
	}

	@Override
	public void onStop() {
		super.onStop();
		EasyTracker.getInstance(this).activityStop(this);
	}
}
