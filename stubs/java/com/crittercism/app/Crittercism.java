package com.crittercism.app;

import android.content.Context;

/**
 * Stand-in for the Crittercism crash reporter (a service that is not rebuilt): init starts
 * nothing and no report is ever sent.
 */
public class Crittercism {

	public static void init(Context context, String appId) {
	}
}
