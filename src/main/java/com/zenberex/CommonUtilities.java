package com.zenberex;

import android.content.Context;
import android.content.Intent;

/**
 * Helpers shared by the push code. displayMessage broadcasts a message for any screen listening.
 */
public final class CommonUtilities {

	static final String DISPLAY_MESSAGE_ACTION = "com.zenberex.DISPLAY_MESSAGE";

	static final String EXTRA_MESSAGE = "message";

	static void displayMessage(Context context, String message) {
		Intent intent = new Intent(DISPLAY_MESSAGE_ACTION);
		intent.putExtra(EXTRA_MESSAGE, message);
		context.sendBroadcast(intent);
	}
}
