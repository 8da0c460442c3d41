/*
 * Plays one video in a WebView. onCreate builds the player url from the videolink extra through
 * embedUrl and loads it with JavaScript enabled. A subclass changes only embedUrl to use another
 * site's player. The WebView is paused, resumed and destroyed along with the activity.
 */
package com.zenberex;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.analytics.tracking.android.EasyTracker;
import com.zenberex.other.AppData;

/**
 * Plays one YouTube video, whose id comes in the "videolink" extra, in a WebView on YouTube's
 * embed page. The header's back button closes the screen.
 */
public class VideoDetailsActivity extends Activity {
	WebView video_webview;

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_video_details);

		TextView header_text = (TextView) findViewById(R.id.header_text);
		header_text.setText("الفيديوهات");
		AppData.setFont(this, header_text);

		RelativeLayout rel_back = (RelativeLayout) findViewById(R.id.rel_back);
		rel_back.setVisibility(View.VISIBLE);
		rel_back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
				overridePendingTransition(0, 0);
			}
		});

		video_webview = (WebView) findViewById(R.id.video_webview);
		// The embedded player page needs JavaScript; this is the setting the lint suppression
		// above covers.
		video_webview.getSettings().setJavaScriptEnabled(true);
		// A plain WebViewClient keeps pages the player navigates to inside this WebView instead of
		// handing them to a browser.
		video_webview.setWebViewClient(new WebViewClient());
		video_webview.loadUrl(embedUrl(getIntent().getStringExtra("videolink")));
	}

	/**
	 * The player page of the site for the given video id.
	 */
	protected String embedUrl(String videolink) {
		return "https://www.youtube.com/embed/" + videolink;
	}

	@Override
	protected void onPause() {
		video_webview.onPause();
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		video_webview.onResume();
	}

	@Override
	protected void onDestroy() {
		video_webview.destroy();
		super.onDestroy();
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
