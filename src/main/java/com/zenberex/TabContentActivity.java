package com.zenberex;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;

/**
 * The content of every tab of LiveDetailsActivity, NewsTransferActivity and
 * FavoriteTeamDeatailsActivity. Those screens draw each tab's real content into their own
 * containers, so this one shows nothing.
 */
public class TabContentActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
	}
}
