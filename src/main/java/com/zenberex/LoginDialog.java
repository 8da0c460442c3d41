package com.zenberex;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.google.analytics.tracking.android.EasyTracker;
import com.zenberex.other.AppData;
import com.zenberex.twitterUtils.SocialNetworkUtils;

/**
 * Sign-in shown as a dialog, started with or without the extra "type" (the menu passes
 * "profile"). Twitter signs the user in; Registration then stores the user id and finishes it.
 */
public class LoginDialog extends Activity implements OnClickListener {
	TextView login_txt_title;
	Button login_btn_twitter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_login_dialog);

		login_txt_title = (TextView) findViewById(R.id.login_txt_title);
		AppData.setFont(LoginDialog.this, login_txt_title);

		login_btn_twitter = (Button) findViewById(R.id.login_btn_twitter);
		login_btn_twitter.setOnClickListener(this);
		AppData.setFont(LoginDialog.this, login_btn_twitter);
	}

	@Override
	public void onClick(View v) {
		if (AppData.isOnline(LoginDialog.this)) {
			// The order SocialNetworkUtils asks for: each step uses what the one before sets.
			SocialNetworkUtils socialNetworkUtils = new SocialNetworkUtils(getIntent()
					.getStringExtra("type"));
			socialNetworkUtils.setContext(LoginDialog.this);
			socialNetworkUtils.callTwitter();
			socialNetworkUtils.DialogForTwitter();
		} else {
			Toast.makeText(LoginDialog.this, getResources().getString(R.string.text_nointernet),
					Toast.LENGTH_SHORT).show();
		}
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
