/*
 * Application subclass that starts Crittercism reporting once, when the app process creates it.
 */
package com.zenberex.other;

import android.app.Application;

import com.crittercism.app.Crittercism;

public class KmKmApplication extends Application {

	public void onCreate() {
		super.onCreate();
		Crittercism.init(getApplicationContext(), "YOUR_CRITTERCISM_APP_ID");
	}

}
