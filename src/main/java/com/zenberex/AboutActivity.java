package com.zenberex;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.analytics.tracking.android.EasyTracker;
import com.zenberex.other.AppData;

/**
 * The sliding menu's About screen: the app's name in the header, a short about text and the
 * header's back button.
 */
public class AboutActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_about);
		AppData.setFont(AboutActivity.this, (TextView) findViewById(R.id.header_text));
		AppData.setFont(AboutActivity.this, (TextView) findViewById(R.id.about_txt_text));
		// TopView has no branch for this screen, so its back button is shown here.
		RelativeLayout rel_back = (RelativeLayout) findViewById(R.id.rel_back);
		rel_back.setVisibility(View.VISIBLE);
		rel_back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
				overridePendingTransition(0, 0);
			}
		});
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
