/*
 * Declares the Twitter dialog callbacks: completion with a Bundle of values, error, or cancel.
 */
package com.zenberex.twitter;

import android.os.Bundle;

public class TwitterDialogListener {
	public interface TWDialogListener {

		public void onComplete(Bundle values);

		public void onError(DialogError e);

		public void onCancel();

	}

}
