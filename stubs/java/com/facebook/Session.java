package com.facebook;

import android.app.Activity;
import android.content.Intent;

/**
 * Stand-in for the Facebook SDK's session (sign-in is a service that is not rebuilt). No session
 * ever opens: the active session is a closed one that takes no activity result.
 */
public class Session {
	private static final Session closed = new Session();

	public static Session getActiveSession() {
		return closed;
	}

	public boolean onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
		return false;
	}
}
