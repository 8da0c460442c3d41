/*
 * Shows one team's details in four tabs: news, videos, last matches and transfers. The team's id
 * and name come from the launching intent. Choosing a tab starts a background fetch for that tab's
 * data. Its callback clears the shared favorite_team_details_parent_liearview and adds one
 * inflator view for the rows, so that layout always holds only the latest list. Callbacks for a
 * tab that is no longer selected are dropped. The tag strings given to newTabSpec tie together the
 * listener, the divider styling and these checks. The header's right area opens notification
 * settings for the same team.
 */
package com.zenberex;

import android.annotation.SuppressLint;
import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import com.google.analytics.tracking.android.EasyTracker;
import com.zenberex.Interface.OnShowFavoriteTeamDetailsNewsData;
import com.zenberex.Interface.OnShowFavoriteTeamDetailsVideoData;
import com.zenberex.Interface.OnShowFavoriteTeamTransferData;
import com.zenberex.Interface.OnshowFavoriteTeamLastMatchData;
import com.zenberex.asynctask.GetFavoriteTeamDeatailsNewsResponse;
import com.zenberex.asynctask.GetFavoriteTeamDetailsVideoResponse;
import com.zenberex.asynctask.GetFavoriteTeamTransferDeatailsResponse;
import com.zenberex.asynctask.GettheFavoriteTeamLastMatchDeatailsPageRespomse;
import com.zenberex.base.LiveChildDetails;
import com.zenberex.base.NewsRow;
import com.zenberex.base.TransferRow;
import com.zenberex.base.VideoRow;
import com.zenberex.imageloader.ImageLoaderForLive;
import com.zenberex.other.AppData;
import com.zenberex.view.InflatorFavoriteDetailsNews;
import com.zenberex.view.InflatorFavoriteDetailsVideos;
import com.zenberex.view.InflatorFavoriteTeamDetailsLastMatch;
import com.zenberex.view.InflatorFavoriteTeamDetailsTransfer;

import java.util.ArrayList;

public class FavoriteTeamDeatailsActivity extends TabActivity implements OnShowFavoriteTeamDetailsNewsData,
OnShowFavoriteTeamDetailsVideoData,OnshowFavoriteTeamLastMatchData,OnShowFavoriteTeamTransferData{

	/**
	 * These are static, so every instance of this activity shares them and each init overwrites
	 * them.
	 */
	private static LayoutInflater inflater;
	private static TabHost.TabSpec spec;
	private static Intent intent;
	private static TabHost tabHost;
	private TextView label,divider;
	private View tab;
	RelativeLayout favorite_team_details_parent_liearview,rel_right;
	ImageView favorite_team_details_team_logo;
	TextView favorite_team_details_team_txt;
	/**
	 * Each tab indicator gets weight 0.25, so the four tabs split the tab bar into equal quarters.
	 */
	private static final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
			LinearLayout.LayoutParams.WRAP_CONTENT, 0.25f);
	private TextView header_text;
	ImageLoaderForLive mImageLoader= null;
	String teamId=null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_favorite_team_details);
		// Must be read before init, which builds the logo URL and the notification click handler
		// from teamId.
		teamId=getIntent().getStringExtra("teamId");
		init();
		// The first tab is already selected while tabs are being added, before the listener
		// exists, so the news fetch for the opening tab has to start here.
		onNewsButtonClick("http://sportsdata.example/GetNewsList.aspx?from=1&to=10&teamid="+teamId);
		
	}



	private void init() {
		header_text=(TextView)findViewById(R.id.header_text);
		header_text.setText("فريقي المفضل");
		rel_right=(RelativeLayout) findViewById(R.id.rel_right);
		favorite_team_details_parent_liearview=(RelativeLayout)findViewById(R.id.favorite_team_details_parent_liearview);
		favorite_team_details_team_txt=(TextView)findViewById(R.id.favorite_team_details_team_txt);
		favorite_team_details_team_logo=(ImageView)findViewById(R.id.favorite_team_details_team_logo);
		mImageLoader = new ImageLoaderForLive(FavoriteTeamDeatailsActivity.this);
		mImageLoader.DisplayImage("http://sportsdata.example/image/teams_icons/"+teamId+".png", favorite_team_details_team_logo);
		favorite_team_details_team_txt.setText(getIntent().getStringExtra("teamName"));
		AppData.setFont(FavoriteTeamDeatailsActivity.this,favorite_team_details_team_txt);
		inflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		tabHost = getTabHost();

		// setting the first tab
		tab = inflater.inflate(R.layout.tab, getTabWidget(), false);
		tab.setLayoutParams(params);
		label = (TextView) tab.findViewById(R.id.tabLabel);
		label.setText("أخبار");
		AppData.setFont(FavoriteTeamDeatailsActivity.this,label);

		divider = (TextView) tab.findViewById(R.id.tabSelectedDivider);
		// Only the first tab's divider is shown here, because the initial selection never reaches
		// the listener that would set it.
		divider.setVisibility(View.VISIBLE);


		// Each tab's content is a TabContentActivity intent with a "content" extra, while the
		// fetched rows are drawn into favorite_team_details_parent_liearview by the callbacks.
		intent = new Intent(this, TabContentActivity.class);  
		intent.putExtra("content", "Content for HOME");
		// The tags "news", "video", "lastmatch" and "transfer" must match the strings compared in
		// onTabChanged and in each display callback.
		spec = tabHost.newTabSpec("news").setIndicator(tab).setContent(intent);
		tabHost.addTab(spec);

		//setting the second tab
		tab = inflater.inflate(R.layout.tab, getTabWidget(), false);
		tab.setLayoutParams(params);
		label = (TextView) tab.findViewById(R.id.tabLabel);
		label.setText("فيديوهات");
		AppData.setFont(FavoriteTeamDeatailsActivity.this,label);


		intent = new Intent(this, TabContentActivity.class);
		intent.putExtra("content", "Content for USERS");
		spec = tabHost.newTabSpec("video").setIndicator(tab).setContent(intent);
		tabHost.addTab(spec);
		
		//setting the third tab
				tab = inflater.inflate(R.layout.tab, getTabWidget(), false);
				tab.setLayoutParams(params);
				label = (TextView) tab.findViewById(R.id.tabLabel);
				label.setText("اخر المباريات");
				AppData.setFont(FavoriteTeamDeatailsActivity.this,label);


				intent = new Intent(this, TabContentActivity.class);
				intent.putExtra("content", "Content for USERS");
				spec = tabHost.newTabSpec("lastmatch").setIndicator(tab).setContent(intent);
				tabHost.addTab(spec);
				
				
				
				//setting the fourth tab
				tab = inflater.inflate(R.layout.tab, getTabWidget(), false);
				tab.setLayoutParams(params);
				label = (TextView) tab.findViewById(R.id.tabLabel);
				label.setText("الانتقالات");
				AppData.setFont(FavoriteTeamDeatailsActivity.this,label);


				intent = new Intent(this, TabContentActivity.class);
				intent.putExtra("content", "Content for USERS");
				spec = tabHost.newTabSpec("transfer").setIndicator(tab).setContent(intent);
				tabHost.addTab(spec);






		// Each change hides every divider, starts the fetch for the new tab and shows that tab's
		// divider. Tab widget children are found by index, which follows the order of addTab.
		tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener()
		{
			public void onTabChanged(String tag)
			{
				clearTabStyles();
				View tabView = null;
				if (tag.equals("news"))
				{
					onNewsButtonClick("http://sportsdata.example/GetNewsList.aspx?from=1&to=10&teamid="+teamId);
					tabView = FavoriteTeamDeatailsActivity.this.getTabWidget().getChildAt(0);
				}
				
				else if (tag.equals("video"))
				{
					onVideoButtonClick("http://sportsdata.example/GetVideoList.aspx?from=1&to=10&teamId="+teamId);
					tabView = FavoriteTeamDeatailsActivity.this.getTabWidget().getChildAt(1);
				}
				else if (tag.equals("lastmatch"))
				{
					onLastMatchButtonClick("http://sportsdata.example/TeamPreviousMatch.aspx?teamid="+teamId);
					tabView = FavoriteTeamDeatailsActivity.this.getTabWidget().getChildAt(2);
				}
				else if (tag.equals("transfer"))
				{
					onTransferButtonClick("http://sportsdata.example/GetTransferList.aspx?from=1&to=20&teamid="+teamId);
					tabView = FavoriteTeamDeatailsActivity.this.getTabWidget().getChildAt(3);
				}
				
				// If the tag matched none of the four branches, tabView would still be null and
				// this call would throw.
				tabView.findViewById(R.id.tabSelectedDivider).setVisibility(View.VISIBLE);
			}
		});
		
		// Opens NotificationAlertActivity for this team with id_type "1".
		// overridePendingTransition(0, 0) removes the switch animation.
		rel_right.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent i = new Intent(FavoriteTeamDeatailsActivity.this, NotificationAlertActivity.class);
				i.putExtra("match_team_Id", teamId);
				i.putExtra("id_type","1");
				startActivity(i);
				overridePendingTransition(0, 0);
			}
		});
	}
	
	
	/**
	 * Fetches run on the thread pool, so quick tab switches can finish out of order. Each callback
	 * draws only while its own tab is the selected one.
	 */
	@SuppressLint("NewApi")
	public void onNewsButtonClick(String URL){
		// The callback is registered before the task starts, so the result always has a receiver.
		// Offline, the previous tab's content stays on screen and only a toast is shown.
		if(AppData.isOnline(FavoriteTeamDeatailsActivity.this)){
			GetFavoriteTeamDeatailsNewsResponse mNewsResponse=new GetFavoriteTeamDeatailsNewsResponse(FavoriteTeamDeatailsActivity.this,URL,null);
			mNewsResponse.setFavoriteTeamDetailsNewsData(FavoriteTeamDeatailsActivity.this);
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				mNewsResponse.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
			} else {
				mNewsResponse.execute();
			}
		}
		else{
			//Problem in Net Connection
			Toast.makeText(FavoriteTeamDeatailsActivity.this,getResources().getString(R.string.text_nointernet), Toast.LENGTH_SHORT).show();
		}
	}
	
	@SuppressLint("NewApi")
	public void onVideoButtonClick(String URL){
		if(AppData.isOnline(FavoriteTeamDeatailsActivity.this)){
			// Same pattern as the news fetch, plus an extra constructor argument.
			GetFavoriteTeamDetailsVideoResponse mVideoResponse=new GetFavoriteTeamDetailsVideoResponse(FavoriteTeamDeatailsActivity.this,URL,null,"71");
			mVideoResponse.setFavoriteTeamDetailsVideoData(FavoriteTeamDeatailsActivity.this);
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				mVideoResponse.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
			} else {
				mVideoResponse.execute();
			}
		}
		else{
			//Problem in Net Connection
			Toast.makeText(FavoriteTeamDeatailsActivity.this,getResources().getString(R.string.text_nointernet), Toast.LENGTH_SHORT).show();
		}
	}
	
	@SuppressLint("NewApi")
	public void onLastMatchButtonClick(String URL){
		if(AppData.isOnline(FavoriteTeamDeatailsActivity.this)){
			// Same flow for the last-match tab, whose URL carries only the team id.
			GettheFavoriteTeamLastMatchDeatailsPageRespomse mLastMatchResponse=new GettheFavoriteTeamLastMatchDeatailsPageRespomse(FavoriteTeamDeatailsActivity.this,URL,null);
			mLastMatchResponse.setmFavoriteTeamLastMatchDeatailsData(FavoriteTeamDeatailsActivity.this);
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				mLastMatchResponse.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
			} else {
				mLastMatchResponse.execute();
			}
		}
		else{
			//Problem in Net Connection
			Toast.makeText(FavoriteTeamDeatailsActivity.this,getResources().getString(R.string.text_nointernet), Toast.LENGTH_SHORT).show();
		}
	}
	
	@SuppressLint("NewApi")
	private void onTransferButtonClick(String URL) {
		if(AppData.isOnline(FavoriteTeamDeatailsActivity.this)){
			// Same flow for the transfer tab, with a wider from/to range in its URL than news and
			// videos.
			GetFavoriteTeamTransferDeatailsResponse mTransferResponse =new GetFavoriteTeamTransferDeatailsResponse(FavoriteTeamDeatailsActivity.this,URL,null);
			mTransferResponse.setFavoriteTeamTransferData(FavoriteTeamDeatailsActivity.this);
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				mTransferResponse.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
			} else {
				mTransferResponse.execute();
			}
		}
		else{
			//Problem in Net Connection
			Toast.makeText(FavoriteTeamDeatailsActivity.this,getResources().getString(R.string.text_nointernet), Toast.LENGTH_SHORT).show();
		}
	}


	@Override
	public void displayFavoriteTeamDetailsNewsData(
			ArrayList<NewsRow> favoriteteamdetailsnewslist) {
		// The current tab tag is compared at delivery time. A late result from a tab the user has
		// left is ignored instead of overwriting the visible list.
		if (!"news".equals(getTabHost().getCurrentTabTag())) {
			return;
		}
		try{
			// Clearing first keeps one list in the container. A failure here is only logged and
			// the new view is still added.
			favorite_team_details_parent_liearview.removeAllViews();
		}catch (Exception e) {
			e.printStackTrace();
		}
		// An empty result shows a toast but still adds an empty inflator view, so the old content
		// is replaced, not kept.
		if(favoriteteamdetailsnewslist.size()<=0)
		{
			Toast.makeText(this, R.string.text_nodata, Toast.LENGTH_SHORT).show();
		}
		InflatorFavoriteDetailsNews mInflatorFavoriteDetailsNews = new InflatorFavoriteDetailsNews(FavoriteTeamDeatailsActivity.this, null, favoriteteamdetailsnewslist);
		favorite_team_details_parent_liearview.addView(mInflatorFavoriteDetailsNews);

	}

	@Override
	public void displayFavoriteTeamDetailsVideoData(
			ArrayList<VideoRow> favoritedetailsvideolist) {
		// Same tab check as the news callback, for results meant for the video tab.
		if (!"video".equals(getTabHost().getCurrentTabTag())) {
			return;
		}
		try{
			favorite_team_details_parent_liearview.removeAllViews();
		}catch (Exception e) {
			e.printStackTrace();
		}
		// As with news, the toast appears for an empty list, but the empty view still replaces the
		// previous content.
		if(favoritedetailsvideolist.size()<=0)
		{
			Toast.makeText(this, R.string.text_nodata, Toast.LENGTH_SHORT).show();
		}


		InflatorFavoriteDetailsVideos mInflatorFavoriteDetailsVideos = new InflatorFavoriteDetailsVideos(FavoriteTeamDeatailsActivity.this, null, favoritedetailsvideolist);
		favorite_team_details_parent_liearview.addView(mInflatorFavoriteDetailsVideos);


	}

	@Override
	public void displayFavoriteTeamLastMatchData(
			ArrayList<LiveChildDetails> favoriteteamdetailslastmatch) {
		// Drops last-match results that arrive after the user has switched tabs.
		if (!"lastmatch".equals(getTabHost().getCurrentTabTag())) {
			return;
		}
		try{
			favorite_team_details_parent_liearview.removeAllViews();
		}catch (Exception e) {
			e.printStackTrace();
		}
		if(favoriteteamdetailslastmatch.size()<=0)
		{
			Toast.makeText(this, R.string.text_nodata, Toast.LENGTH_SHORT).show();
		}
		InflatorFavoriteTeamDetailsLastMatch mInflatorFavoriteTeamDetailsLastMatch = new InflatorFavoriteTeamDetailsLastMatch(FavoriteTeamDeatailsActivity.this, null, favoriteteamdetailslastmatch);
		favorite_team_details_parent_liearview.addView(mInflatorFavoriteTeamDetailsLastMatch);

	}

	@Override
	public void displayFavoriteTeamTransferData(
			ArrayList<TransferRow> favoriteteamdetailstransferlist) {
		// Drops transfer results unless the transfer tab is still selected.
		if (!"transfer".equals(getTabHost().getCurrentTabTag())) {
			return;
		}
		try{
			favorite_team_details_parent_liearview.removeAllViews();
		}catch (Exception e) {
			e.printStackTrace();
		}
		if(favoriteteamdetailstransferlist.size()<=0)
		{
			Toast.makeText(this, R.string.text_nodata, Toast.LENGTH_SHORT).show();
		}
		InflatorFavoriteTeamDetailsTransfer mInflatorFavoriteTeamDetailsTransfer = new InflatorFavoriteTeamDetailsTransfer(FavoriteTeamDeatailsActivity.this, null, favoriteteamdetailstransferlist);
		favorite_team_details_parent_liearview.addView(mInflatorFavoriteTeamDetailsTransfer);
	}

	/**
	 * Hides the selection divider on every tab indicator. The loop reuses the tab field, which
	 * afterwards points at the last indicator.
	 */
	private void clearTabStyles()
	{
		for (int i = 0; i < getTabWidget().getChildCount(); i++)
		{
			tab = getTabWidget().getChildAt(i);
			tab.findViewById(R.id.tabSelectedDivider).setVisibility(View.GONE);
		}
	}
	@Override
	public void onStart() {
		super.onStart();
		// Starts analytics tracking for this screen. It is paired with activityStop in onStop.
		EasyTracker.getInstance(this).activityStart(this);
	}
	
	@Override
	public void onStop() {
		super.onStop();
		EasyTracker.getInstance(this).activityStop(this);
	}
}
