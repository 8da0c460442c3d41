/*
 * Shows one match's details screen. onCreate reads the match and league ids from the launching
 * intent, builds six tab indicators and requests the match information; its callback fills the
 * header and draws the facts view. Each tab change hides every selection divider, starts the
 * request for that tab and shows the chosen divider. The matching display callback then empties
 * livedetails_parent_liearview and adds a freshly inflated view, so the response that arrives last
 * is the one on screen. The static ids are shared state: later tab URLs and the vote buttons read
 * them, and only displayLiveDetailsData sets the team ids.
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
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TabHost.OnTabChangeListener;
import android.widget.TabHost.TabSpec;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.Session;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.zenberex.Interface.OnShowCommentList;
import com.zenberex.Interface.OnShowLiveDetailsData;
import com.zenberex.Interface.OnShowLiveDetailsNewsData;
import com.zenberex.Interface.OnShowLiveDetailsVideoData;
import com.zenberex.Interface.OnShowLiveDetailsVoteData;
import com.zenberex.asynctask.GetCommentList;
import com.zenberex.asynctask.GetLiveDetailsInformationResponse;
import com.zenberex.asynctask.GetLiveDetailsNewsResponse;
import com.zenberex.asynctask.GetLiveDetailsTableInformationResponse;
import com.zenberex.asynctask.GetLiveDetailsVideoResponse;
import com.zenberex.asynctask.GetLiveDetailsVoteResponse;
import com.zenberex.asynctask.GiveVote;
import com.zenberex.base.CommentList;
import com.zenberex.base.LiveDetailsInformation;
import com.zenberex.base.LiveDetailsTableInformation;
import com.zenberex.base.NewsRow;
import com.zenberex.base.VideoRow;
import com.zenberex.base.VoteResult;
import com.zenberex.imageloader.ImageLoader;
import com.zenberex.imageloader.ImageLoaderForLive;
import com.zenberex.other.AppData;
import com.zenberex.other.Prefs;
import com.zenberex.view.InflatorLiveDetailsComments;
import com.zenberex.view.InflatorLiveDetailsFacts;
import com.zenberex.view.InflatorLiveDetailsNews;
import com.zenberex.view.InflatorLiveDetailsTable;
import com.zenberex.view.InflatorLiveDetailsVideos;
import com.zenberex.view.InflatorLiveDetailsVote;
import com.zenberex.webservice.Webservices;

import java.util.ArrayList;
import java.util.Date;
import java.util.TimeZone;

/**
 * The activity is the receiver for every request it starts: each task is given this activity
 * through a setter, and the result comes back in the matching display method below.
 */
public class LiveDetailsActivity extends TabActivity implements
		OnShowLiveDetailsData, OnShowLiveDetailsVideoData,
		OnShowLiveDetailsNewsData, OnShowLiveDetailsVoteData, OnShowCommentList {

	private TabHost tabHost;

	private LayoutInflater inflater;

	private TabSpec spec;

	private Intent intent;

	/**
	 * Scratch reference reused by init for each newly inflated indicator and overwritten again by
	 * clearTabStyles while it loops, so it holds no lasting meaning between calls.
	 */
	private View tab;

	private TextView label;

	private TextView divider;

	/**
	 * Public and static; onCreate sets it from the intent, and the comment, video, vote, alert and
	 * GiveVote calls all read it.
	 */
	public static String matchId = null;

	public static String awayTeamId = null;

	/**
	 * Set by displayLiveDetailsData from the first information row; the news URL, the vote view
	 * and both vote buttons read it to tell the two sides apart.
	 */
	public static String homeTeamId = null;

	/**
	 * Starts as the intent's value and is replaced by the match's own league id once details
	 * arrive; the table tab builds its standings URL from it.
	 */
	public static String leaguId = null;

	/**
	 * One instance is set on all six tab indicators, each with weight 0.16, so every tab carries
	 * the same weight in the tab widget.
	 */
	private static final LayoutParams params = new LinearLayout.LayoutParams(
			LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 0.16f);

	/**
	 * Content area shared by all tabs: every display callback and factData remove its children
	 * before adding a new view.
	 */
	RelativeLayout livedetails_parent_liearview;

	private TextView header_text;

	private Button bottom_view_btn_filter;

	private RelativeLayout bottom_view_single_button_rel;

	private AdView mAdView;

	/**
	 * These vote views live inside the inflated vote view, so displayLiveDetailsVoteData looks
	 * them up again each time it adds one.
	 */
	TextView text_vote_count_away_team;

	TextView text_vote_count_home_team;

	public TextView live_details_home_team__text;

	public TextView live_details_away_team__text;

	TextView text_vote_away;

	TextView text_vote_home;

	/**
	 * Shows the away score, a dash, then the home score.
	 */
	public TextView live_details_goal_result_text;

	/**
	 * rel_left shares the score as text and rel_right opens the alert screen for this match; the
	 * two team-image layouts become vote buttons.
	 */
	RelativeLayout rel_img_livedetails_away_team, rel_left, rel_right;

	RelativeLayout rel_img_livedetails_home_team;

	TextView live_details_leauge_text;

	TextView live_details_stadium_text;

	TextView live_details_current_text;

	TextView live_details_date_time_text;

	/**
	 * Starts empty so the share button and factData have a list before the response arrives;
	 * displayLiveDetailsData replaces it with the callback's list.
	 */
	ArrayList<LiveDetailsInformation> arrayList = new ArrayList<LiveDetailsInformation>();

	/**
	 * Created in onCreate and cleared in onDestroy; the logos in displayLiveDetailsData are loaded
	 * through a separate local ImageLoaderForLive instead.
	 */
	ImageLoader mImageLoader;

	/**
	 * Supplies the user id for comment and vote requests and stores the keyboard-picker flag.
	 */
	Prefs prefs;

	Button live_details_fact_image_button;

	Button live_details_video_image_button;

	Button live_details_vote_image_button;

	Button live_details_news_image_button;

	Button live_details_table_image_button;

	Button live_details_comment_image_button;

	/**
	 * The order matters here: the window feature must be requested before setContentView, and init
	 * must find the views and build the tab host before loadcontent starts a request whose
	 * callback writes into those views.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_live_details);
		prefs = new Prefs(LiveDetailsActivity.this);
		init();
		mImageLoader = new ImageLoader(LiveDetailsActivity.this);
		// matchId and leaguId come from the launching intent and are kept in static fields that
		// the tab URLs read; displayLiveDetailsData sets leaguId to the match's own championship.
		matchId = getIntent().getStringExtra("matchId");
		leaguId = getIntent().getStringExtra("leaguId");
		// An earlier match's teams are not this one's: displayLiveDetailsData sets them.
		homeTeamId = null;
		awayTeamId = null;
		// The request URL is the information endpoint followed by matchId; loadcontent then
		// appends the device's time-zone offset.
		loadcontent(Webservices.livedetails_information + matchId);

	}

	/**
	 * Starts the match information request when the device is online; when it is offline the
	 * method only shows a toast and the header stays empty. For example, with matchId 42 on a
	 * device at GMT+03:00, the endpoint is followed by "42&hur=+03.00". setmLiveDetailsData hands
	 * the task this activity as its OnShowLiveDetailsData receiver.
	 */
	@SuppressLint("NewApi")
	private void loadcontent(String Url) {
		if (AppData.isOnline(LiveDetailsActivity.this)) {
			GetLiveDetailsInformationResponse getLiveDetailsInformationResponse = new GetLiveDetailsInformationResponse(
					LiveDetailsActivity.this, Url + "&hur=" + getTimeZone());
			getLiveDetailsInformationResponse
					.setmLiveDetailsData(LiveDetailsActivity.this);
			// From Honeycomb on, AsyncTask.execute runs tasks one at a time on a single background
			// thread. Using THREAD_POOL_EXECUTOR lets this request run beside the others. Every
			// loader below makes the same choice.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				getLiveDetailsInformationResponse.executeOnExecutor(
						AsyncTask.THREAD_POOL_EXECUTOR, new String[0]);
			} else {
				getLiveDetailsInformationResponse.execute(new String[0]);
			}
		} else {
			Toast.makeText(LiveDetailsActivity.this,
					getResources().getString(R.string.text_nointernet),
					Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Finds the header and button views, loads the banner ad and builds the six tabs in a fixed
	 * order: fact, video, comment, vote, table, news. Each tab gets an indicator inflated from
	 * R.layout.tab and a TabContentActivity intent. Only the first indicator has its divider
	 * shown, so the facts tab looks selected at start. The listener is registered only after all
	 * six addTab calls, so building the tabs starts no load; the first content comes from the
	 * request made in onCreate.
	 */
	private void init() {
		livedetails_parent_liearview = (RelativeLayout) findViewById(R.id.livedetails_parent_liearview);
		header_text = (TextView) findViewById(R.id.header_text);
		header_text.setText("تفاصيل المباراة");
		AppData.setFont(LiveDetailsActivity.this, header_text);
		rel_right = (RelativeLayout) findViewById(R.id.rel_right);
		mAdView = (AdView) findViewById(R.id.adView);
		mAdView.loadAd(new AdRequest.Builder().build());
		rel_left = (RelativeLayout) findViewById(R.id.rel_left);
		inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		tabHost = getTabHost();
		// The indicator is inflated against the tab widget without being attached, so addTab does
		// the attaching; the shared params then replace whatever layout params the inflation
		// produced.
		tab = inflater.inflate(R.layout.tab, getTabWidget(), false);
		tab.setLayoutParams(params);
		label = (TextView) tab.findViewById(R.id.tabLabel);
		label.setText("الأحداث");
		AppData.setFont(LiveDetailsActivity.this, label);
		divider = (TextView) tab.findViewById(R.id.tabSelectedDivider);
		divider.setVisibility(View.VISIBLE);
		intent = new Intent(this, TabContentActivity.class);
		intent.putExtra("content", "Content for " + "HOME");
		// The tag strings given here must match the ones tested in onTabChanged, or selecting the
		// tab loads nothing.
		spec = tabHost.newTabSpec("fact").setIndicator(tab).setContent(intent);
		tabHost.addTab(spec);
		// VIDEO
		tab = inflater.inflate(R.layout.tab, getTabWidget(), false);
		tab.setLayoutParams(params);
		label = (TextView) tab.findViewById(R.id.tabLabel);
		label.setText("فيديو");
		AppData.setFont(LiveDetailsActivity.this, label);
		intent = new Intent(this, TabContentActivity.class);
		intent.putExtra("content", "Content for " + "USERS");
		spec = tabHost.newTabSpec("video").setIndicator(tab).setContent(intent);
		tabHost.addTab(spec);
		// comment
		tab = inflater.inflate(R.layout.tab, getTabWidget(), false);
		tab.setLayoutParams(params);
		label = (TextView) tab.findViewById(R.id.tabLabel);
		label.setText("تعليقات");
		AppData.setFont(LiveDetailsActivity.this, label);
		intent = new Intent(this, TabContentActivity.class);
		intent.putExtra("content", "Content for " + "");
		spec = tabHost.newTabSpec("comment").setIndicator(tab)
				.setContent(intent);
		tabHost.addTab(spec);
		tab = inflater.inflate(R.layout.tab, getTabWidget(), false);
		tab.setLayoutParams(params);
		label = (TextView) tab.findViewById(R.id.tabLabel);
		label.setText("تصويت");
		AppData.setFont(LiveDetailsActivity.this, label);
		intent = new Intent(this, TabContentActivity.class);
		intent.putExtra("content", "Content for " + "");
		spec = tabHost.newTabSpec("vote").setIndicator(tab).setContent(intent);
		tabHost.addTab(spec);
		// Table
		tab = inflater.inflate(R.layout.tab, getTabWidget(), false);
		tab.setLayoutParams(params);
		label = (TextView) tab.findViewById(R.id.tabLabel);
		label.setText("ترتيب");
		AppData.setFont(LiveDetailsActivity.this, label);
		intent = new Intent(this, TabContentActivity.class);
		intent.putExtra("content", "Content for " + "");
		spec = tabHost.newTabSpec("table").setIndicator(tab).setContent(intent);
		tabHost.addTab(spec);
		// News
		tab = inflater.inflate(R.layout.tab, getTabWidget(), false);
		tab.setLayoutParams(params);
		label = (TextView) tab.findViewById(R.id.tabLabel);
		label.setText("أخبار");
		AppData.setFont(LiveDetailsActivity.this, label);
		intent = new Intent(this, TabContentActivity.class);
		intent.putExtra("content", "Content for " + "PATRA");
		spec = tabHost.newTabSpec("news").setIndicator(tab).setContent(intent);
		tabHost.addTab(spec);
		// load the content of the selected tab and mark it as selected
		tabHost.setOnTabChangedListener(new OnTabChangeListener() {

			// Tags map to widget children by the order the tabs were added, indexes 0 to 5.
			// Adding, removing or reordering a tab means changing both the tag tests and these
			// indexes together.
			@Override
			public void onTabChanged(String tagName) {
				clearTabStyles();
				View tab = null;
				if (tagName.equals("fact")) {
					// The facts tab makes no request: it redraws from the arrayList already
					// fetched in onCreate.
					factData();
					tab = getTabWidget().getChildAt(0);
				}

				else if (tagName.equals("video")) {
					// Asks for videos 1 to 10 of this match; the result arrives in
					// displayLiveDetailsVideoData.
					onVideoButtonClick("http://matchcenter.example/GetVideoList.aspx?from=1&to=10&matchId="
							+ matchId);
					tab = getTabWidget().getChildAt(1);
				}

				else if (tagName.equals("comment")) {
					onCommentButtonClick();
					tab = getTabWidget().getChildAt(2);
				}

				else if (tagName.equals("vote")) {
					// The vote URL is a fixed endpoint; onVoteButtonClick passes matchId to the
					// task separately.
					onVoteButtonClick(Webservices.livedetails_get_vote);
					tab = getTabWidget().getChildAt(3);
				}

				else if (tagName.equals("table")) {
					// Standings are fetched for leaguId, which by then holds the match's own
					// league if the details have arrived.
					onTableButtonClick("http://matchcenter.example/GetNewStandings.aspx?championid="
							+ leaguId);
					tab = getTabWidget().getChildAt(4);
				}

				else if (tagName.equals("news")) {
					// Asks for the top 5 news items for the two team ids taken from the match
					// details.
					onNewsButtonClick("http://matchcenter.example/GetTopNewsTeamsList.aspx?htid="
							+ homeTeamId + "&atid=" + awayTeamId + "&top=5");
					tab = getTabWidget().getChildAt(5);

				}
				// clearTabStyles has just hidden every divider, so after this line only the
				// selected tab shows one.
				tab.findViewById(R.id.tabSelectedDivider).setVisibility(
						View.VISIBLE);
			}
		});
		// Shares text such as "( Home 2 : 1 Away )" followed by a fixed suffix, with the home
		// score first, unlike the header. The size check also ensures the team-name views were
		// found, since displayLiveDetailsData looks them up only after it receives a non-empty
		// list.
		rel_left.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				// Nothing to share until the match details have arrived.
				if (arrayList.size() <= 0) {
					Toast.makeText(LiveDetailsActivity.this, R.string.text_nodata,
							Toast.LENGTH_SHORT).show();
					return;
				}
				Intent shareIntent = new Intent(Intent.ACTION_SEND);
				shareIntent.setType("text/plain");
				shareIntent.putExtra(Intent.EXTRA_TEXT, "( "
						+ live_details_home_team__text.getText()
						+ " "
						+ arrayList.get(0).gethS() + " : "
						+ arrayList.get(0).getaS() + " "
						+ live_details_away_team__text.getText()
						+ " )  matchcenter.example@");
				startActivity(shareIntent);

			}
		});

		// Opens the alert screen for this match, passing matchId as match_team_Id with id_type
		// "2"; overridePendingTransition(0, 0) turns off the switch animation.
		rel_right.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				Intent i = new Intent(LiveDetailsActivity.this,
						NotificationAlertActivity.class);
				i.putExtra("match_team_Id", matchId);
				i.putExtra("id_type", "2");
				startActivity(i);
				overridePendingTransition(0, 0);
			}

		});

	}

	/**
	 * Fetches this match's comments for the stored user id, and the list arrives in
	 * DisplayUserCommentList. It uses the same online check and executor choice as loadcontent.
	 */
	@SuppressLint("NewApi")
	@SuppressWarnings("unchecked")
	public void onCommentButtonClick() {
		if (AppData.isOnline(LiveDetailsActivity.this)) {
			GetCommentList getCommentList = new GetCommentList(
					LiveDetailsActivity.this, matchId, prefs.getUserId());
			getCommentList.setShowCommentList(LiveDetailsActivity.this);
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				getCommentList.executeOnExecutor(
						AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
			} else {
				getCommentList.execute(new Void[0]);
			}
		} else {
			Toast.makeText(LiveDetailsActivity.this,
					getResources().getString(R.string.text_nointernet),
					Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Fetches the standings at the given URL; setmLiveTableDetailsData routes the result to
	 * displayLiveTableDetailsData.
	 */
	@SuppressLint("NewApi")
	@SuppressWarnings("unchecked")
	private void onTableButtonClick(String Url) {

		if (AppData.isOnline(LiveDetailsActivity.this)) {
			GetLiveDetailsTableInformationResponse getLiveDetailsTableInformationResponse = new GetLiveDetailsTableInformationResponse(
					LiveDetailsActivity.this, Url);
			getLiveDetailsTableInformationResponse
					.setmLiveTableDetailsData(LiveDetailsActivity.this);

			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				getLiveDetailsTableInformationResponse.executeOnExecutor(
						AsyncTask.THREAD_POOL_EXECUTOR, new String[0]);
			} else {
				getLiveDetailsTableInformationResponse.execute(new String[0]);
			}
		} else {
			Toast.makeText(LiveDetailsActivity.this,
					getResources().getString(R.string.text_nointernet),
					Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Fetches the video list at the given URL; the result arrives in displayLiveDetailsVideoData.
	 */
	@SuppressLint("NewApi")
	@SuppressWarnings("unchecked")
	public void onVideoButtonClick(String Url) {
		if (AppData.isOnline(LiveDetailsActivity.this)) {
			GetLiveDetailsVideoResponse getLiveDetailsVideoResponse = new GetLiveDetailsVideoResponse(
					LiveDetailsActivity.this, Url, null);
			getLiveDetailsVideoResponse
					.setLiveDetailsVideoData(LiveDetailsActivity.this);
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				getLiveDetailsVideoResponse.executeOnExecutor(
						AsyncTask.THREAD_POOL_EXECUTOR, new String[0]);
			} else {
				getLiveDetailsVideoResponse.execute(new String[0]);
			}
		} else {
			Toast.makeText(LiveDetailsActivity.this,
					getResources().getString(R.string.text_nointernet),
					Toast.LENGTH_SHORT).show();

		}
	}

	/**
	 * Fetches the team news at the given URL; the result arrives in displayLiveDetailsNewsData.
	 */
	@SuppressLint("NewApi")
	@SuppressWarnings("unchecked")
	public void onNewsButtonClick(String Url) {

		if (AppData.isOnline(LiveDetailsActivity.this)) {
			GetLiveDetailsNewsResponse getLiveDetailsNewsResponse = new GetLiveDetailsNewsResponse(
					LiveDetailsActivity.this, Url, null);
			getLiveDetailsNewsResponse
					.setLiveDetailsNewsData(LiveDetailsActivity.this);
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				getLiveDetailsNewsResponse.executeOnExecutor(
						AsyncTask.THREAD_POOL_EXECUTOR, new String[0]);
			} else {
				getLiveDetailsNewsResponse.execute(new String[0]);
			}
		} else {
			Toast.makeText(LiveDetailsActivity.this,
					getResources().getString(R.string.text_nointernet),
					Toast.LENGTH_SHORT).show();

		}
	}

	/**
	 * Fetches the current vote counts; matchId travels as its own argument because the URL holds
	 * no match id. The result arrives in displayLiveDetailsVoteData.
	 */
	@SuppressLint("NewApi")
	@SuppressWarnings("unchecked")
	public void onVoteButtonClick(String Url) {
		if (AppData.isOnline(LiveDetailsActivity.this)) {
			GetLiveDetailsVoteResponse getLiveDetailsVoteResponse = new GetLiveDetailsVoteResponse(
					LiveDetailsActivity.this, Url, null, matchId);
			getLiveDetailsVoteResponse
					.setLiveDetailsVoteData(LiveDetailsActivity.this);
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				getLiveDetailsVoteResponse.executeOnExecutor(
						AsyncTask.THREAD_POOL_EXECUTOR, new String[0]);
			} else {
				getLiveDetailsVoteResponse.execute(new String[0]);
			}
		} else {
			Toast.makeText(LiveDetailsActivity.this,
					getResources().getString(R.string.text_nointernet),
					Toast.LENGTH_SHORT).show();

		}
	}

	/**
	 * Stores the list before the empty check, so an empty result still replaces the previous one
	 * and the share button then reports no data. Only element 0 is read. It fills the league,
	 * stadium, team names, current state, score and date, and sets the team ids and league id that
	 * later tab URLs use. It then loads both team logos and finally redraws the facts view.
	 */
	@Override
	public void displayLiveDetailsData(
			ArrayList<LiveDetailsInformation> arrayListResult) {
		this.arrayList = arrayListResult;
		if (this.arrayList.size() <= 0) {
			Toast.makeText(LiveDetailsActivity.this, R.string.text_nodata,
					Toast.LENGTH_SHORT).show();
			return;
		}
		// This local loader hides the mImageLoader field inside this method.
		ImageLoaderForLive mImageLoader = new ImageLoaderForLive(
				LiveDetailsActivity.this);
		live_details_leauge_text = (TextView) findViewById(R.id.live_details_leauge_text);
		live_details_stadium_text = (TextView) findViewById(R.id.live_details_stadium_text);
		live_details_away_team__text = (TextView) findViewById(R.id.live_details_away_team__text);
		live_details_home_team__text = (TextView) findViewById(R.id.live_details_home_team__text);
		live_details_current_text = (TextView) findViewById(R.id.live_details_current_text);
		live_details_goal_result_text = (TextView) findViewById(R.id.live_details_goal_result_text);
		live_details_date_time_text = (TextView) findViewById(R.id.live_details_date_time_text);
		live_details_leauge_text.setText(arrayListResult.get(0).getLAr());
		AppData.setFont(LiveDetailsActivity.this, live_details_leauge_text);
		live_details_stadium_text.setText(arrayListResult.get(0).getStdAr());
		AppData.setFont(LiveDetailsActivity.this, live_details_stadium_text);
		live_details_away_team__text.setText(arrayListResult.get(0).getaTar());
		AppData.setFont(LiveDetailsActivity.this, live_details_away_team__text);
		live_details_home_team__text.setText(arrayListResult.get(0).gethTar());
		AppData.setFont(LiveDetailsActivity.this, live_details_home_team__text);
		live_details_current_text.setText(arrayListResult.get(0).getCurrent());
		AppData.setFont(LiveDetailsActivity.this, live_details_current_text);
		// The away score comes first: aS "1" and hS "2" show as "1 - 2".
		live_details_goal_result_text.setText(arrayListResult.get(0).getaS()
				+ " - " + arrayListResult.get(0).gethS());
		AppData.setFont(LiveDetailsActivity.this, live_details_goal_result_text);
		live_details_date_time_text.setText(arrayListResult.get(0).getDate());
		AppData.setFont(LiveDetailsActivity.this, live_details_date_time_text);
		// Each logo has its own try block, so a failure loading one still lets the league id, the
		// other logo and the facts view be set. The team id is assigned first and keeps its new
		// value even if the logo load throws.
		try {
			awayTeamId = arrayListResult.get(0).getaTID();
			ImageView live_details_away_team_logo = (ImageView) findViewById(R.id.live_details_away_team_logo);
			// The logo address is the team icon path followed by the team id and ".png".
			mImageLoader.DisplayImage("http://matchcenter.example/image/teams_icons/"
					+ awayTeamId + ".png", live_details_away_team_logo);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Replaces the league id from the intent, so the table tab then asks for the match's own
		// league.
		leaguId = arrayListResult.get(0).getLID();
		try {
			homeTeamId = arrayListResult.get(0).gethTID();
			ImageView live_details_home_team_logo = (ImageView) findViewById(R.id.live_details_home_team_logo);
			mImageLoader.DisplayImage("http://matchcenter.example/image/teams_icons/"
					+ homeTeamId + ".png", live_details_home_team_logo);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Redraws the facts view now that arrayList holds the fetched rows.
		factData();
	}

	/**
	 * Hides the selection divider on every indicator. onTabChanged calls it before showing the new
	 * divider, so only one is visible. The loop reuses the tab field as its variable.
	 */
	private void clearTabStyles() {
		for (int i = 0; i < getTabWidget().getChildCount(); i++) {
			tab = getTabWidget().getChildAt(i);
			tab.findViewById(R.id.tabSelectedDivider).setVisibility(View.GONE);
		}
	}

	/**
	 * Replaces the content area with a facts view built from arrayList; before the response
	 * arrives, that list is the empty initial one.
	 */
	private void factData() {
		livedetails_parent_liearview.removeAllViews();
		InflatorLiveDetailsFacts inflatorLiveDetailsFacts = new InflatorLiveDetailsFacts(
				LiveDetailsActivity.this, null, arrayList);
		livedetails_parent_liearview.addView(inflatorLiveDetailsFacts);

	}

	/**
	 * Releases the banner ad and clears the cache of the image loader created in onCreate.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		mAdView.destroy();
		mImageLoader.clearCache();
		mImageLoader = null;
	}

	/**
	 * An empty list shows a toast but still replaces the content area with a table view of that
	 * empty list, unlike displayLiveDetailsData, which returns early.
	 */
	@Override
	public void displayLiveTableDetailsData(
			ArrayList<LiveDetailsTableInformation> arrayListResult) {
		if (arrayListResult.size() <= 0) {
			Toast.makeText(LiveDetailsActivity.this, R.string.text_nodata,
					Toast.LENGTH_SHORT).show();
		}
		livedetails_parent_liearview.removeAllViews();
		InflatorLiveDetailsTable mInflatorLiveDetailsTable = new InflatorLiveDetailsTable(
				LiveDetailsActivity.this, null, arrayListResult);
		livedetails_parent_liearview.addView(mInflatorLiveDetailsTable);

	}

	/**
	 * Like the table callback: a toast on an empty list, then the content area is replaced either
	 * way.
	 */
	@Override
	public void displayLiveDetailsVideoData(ArrayList<VideoRow> arrayListResult) {
		if (arrayListResult.size() <= 0) {
			Toast.makeText(LiveDetailsActivity.this, R.string.text_nodata,
					Toast.LENGTH_SHORT).show();
		}
		livedetails_parent_liearview.removeAllViews();
		InflatorLiveDetailsVideos mInflatorLiveDetailsVideos = new InflatorLiveDetailsVideos(
				LiveDetailsActivity.this, null, arrayListResult);
		livedetails_parent_liearview.addView(mInflatorLiveDetailsVideos);

	}

	public void dialogShow() {
	}

	/**
	 * Same pattern for news: the toast on empty does not stop the content area from being
	 * replaced.
	 */
	@Override
	public void displayLiveDetailsNewsData(ArrayList<NewsRow> arrayListResult) {
		if (arrayListResult.size() <= 0) {
			Toast.makeText(LiveDetailsActivity.this, R.string.text_nodata,
					Toast.LENGTH_SHORT).show();
		}
		livedetails_parent_liearview.removeAllViews();
		InflatorLiveDetailsNews mInflatorLiveDetailsNews = new InflatorLiveDetailsNews(
				LiveDetailsActivity.this, null, arrayListResult);
		livedetails_parent_liearview.addView(mInflatorLiveDetailsNews);
	}

	/**
	 * The vote view is added to the content area first because the count, label and team-image
	 * views are found through the activity only after they join its layout. Each VoteResult whose
	 * team id matches awayTeamId or homeTeamId, ignoring case, sets that side's count. Results for
	 * other ids are skipped, and a side with no result keeps what the inflated layout shows.
	 */
	@Override
	@SuppressLint("NewApi")
	public void displayLiveDetailsVoteData(
			final ArrayList<VoteResult> arrayListResult) {
		livedetails_parent_liearview.removeAllViews();
		InflatorLiveDetailsVote mInflatorLiveDetailsVote = new InflatorLiveDetailsVote(
				LiveDetailsActivity.this, null, arrayListResult, awayTeamId,
				homeTeamId);
		livedetails_parent_liearview.addView(mInflatorLiveDetailsVote);
		text_vote_count_away_team = (TextView) findViewById(R.id.text_vote_count_away_team);
		text_vote_count_home_team = (TextView) findViewById(R.id.text_vote_count_home_team);
		text_vote_away = (TextView) findViewById(R.id.text_vote_away);
		text_vote_home = (TextView) findViewById(R.id.text_vote_home);
		AppData.setFont(LiveDetailsActivity.this, text_vote_away);
		AppData.setFont(LiveDetailsActivity.this, text_vote_home);
		if (arrayListResult != null) {
			for (int i = 0; i < arrayListResult.size(); i++) {
				if (arrayListResult.get(i).getTeamId()
						.equalsIgnoreCase(awayTeamId)) {
					text_vote_count_away_team.setText(arrayListResult.get(i)
							.getCountVote());

				} else if (arrayListResult.get(i).getTeamId()
						.equalsIgnoreCase(homeTeamId)) {
					text_vote_count_home_team.setText(arrayListResult.get(i)
							.getCountVote());
				}
			}
		}
		rel_img_livedetails_away_team = (RelativeLayout) findViewById(R.id.rel_img_livedetails_away_team);
		// Tapping a team image votes for that team. An online, registered user sends GiveVote with
		// the tapped team id before the other one, an unregistered user gets the login dialog, and
		// an offline device shows the toast.
		rel_img_livedetails_away_team.setOnClickListener(new OnClickListener() {
			@SuppressWarnings("unchecked")
			public void onClick(View vv) {
				if (AppData.isOnline(LiveDetailsActivity.this)) {
					if (AppData.isRegistered(LiveDetailsActivity.this)) {
						GiveVote giveVote = new GiveVote(
								LiveDetailsActivity.this,
								prefs.getUserId(), matchId, awayTeamId,
								homeTeamId);
						if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
							giveVote.executeOnExecutor(
									AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
						} else {
							giveVote.execute(new Void[0]);
						}
					} else {
						Intent i = new Intent(LiveDetailsActivity.this,
								LoginDialog.class);
						startActivity(i);
						overridePendingTransition(0, 0);
					}
				} else {
					Toast.makeText(
							LiveDetailsActivity.this,
							getResources().getString(R.string.text_nointernet),
							Toast.LENGTH_SHORT).show();
				}
			}
		});
		rel_img_livedetails_home_team = (RelativeLayout) findViewById(R.id.rel_img_livedetails_home_team);
		rel_img_livedetails_home_team.setOnClickListener(new OnClickListener() {
			@SuppressWarnings("unchecked")
			public void onClick(View vv) {
				if (AppData.isOnline(LiveDetailsActivity.this)) {
					if (AppData.isRegistered(LiveDetailsActivity.this)) {
						// The home team id goes first here, mirroring the away handler, so
						// GiveVote always receives the tapped side first.
						GiveVote giveVote = new GiveVote(
								LiveDetailsActivity.this,
								prefs.getUserId(), matchId, homeTeamId,
								awayTeamId);
						if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
							giveVote.executeOnExecutor(
									AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
						} else {
							giveVote.execute(new Void[0]);
						}
					} else {
						Intent i = new Intent(LiveDetailsActivity.this,
								LoginDialog.class);
						startActivity(i);
						overridePendingTransition(0, 0);
					}
				} else {
					Toast.makeText(
							LiveDetailsActivity.this,
							getResources().getString(R.string.text_nointernet),
							Toast.LENGTH_SHORT).show();
				}
			}
		});

	}

	/**
	 * Replaces the content area with the comment view; this callback has no empty-list toast.
	 */
	@Override
	public void DisplayUserCommentList(
			ArrayList<CommentList> arrayCommentList) {
		livedetails_parent_liearview.removeAllViews();
		InflatorLiveDetailsComments mInflatorLiveDetailsComments = new InflatorLiveDetailsComments(
				LiveDetailsActivity.this, null, arrayCommentList);
		livedetails_parent_liearview.addView(mInflatorLiveDetailsComments);
	}

	/**
	 * Every result is forwarded to the active Facebook session, whatever its request code.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// You need to do the Following if you want to use the Session class
		// from the Facebook SDK

		Session.getActiveSession().onActivityResult(LiveDetailsActivity.this,
				requestCode, resultCode, data);
	}

	@Override
	protected void onPause() {
		// The ad is paused before the activity pauses and resumed after it resumes, so it is never
		// active while the activity is in the background.
		mAdView.pause();
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		mAdView.resume();
	}

	/**
	 * Shows the system input-method picker only while the stored flag differs from "firstRun". The
	 * flag is then saved as "firstRun", even when no input manager was returned, so later calls do
	 * nothing.
	 */
	public void keyboardselection() {

		if (!prefs.getKeyboardselection().equals("firstRun")) {
			final InputMethodManager imeManager = (InputMethodManager) getApplicationContext()
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			if (imeManager != null) {
				imeManager.showInputMethodPicker();
			}
			prefs.setKeyboardselection("firstRun");
		}

	}

	// device UTC offset taken from the short zone name, with "GMT" removed and ":" as "."
	String getTimeZone() {

		// getDefault reads the device's zone on each call, so a zone change applies from the next
		// information request.
		TimeZone tz = TimeZone.getDefault();
		// Only the text "GMT" and colons are changed, so "GMT-03:00" becomes "-03.00", and a name
		// holding neither is returned as it is. The daylight-saving name is taken while the zone
		// observes it, so the offset is the one in force now.
		return tz.getDisplayName(tz.inDaylightTime(new Date()), TimeZone.SHORT)
				.replace("GMT", "").replace(":", ".");

	}
	

	/**
	 * Analytics tracking is started here and stopped in onStop, so it covers the period when the
	 * activity is visible.
	 */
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
