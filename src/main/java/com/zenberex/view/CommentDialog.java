/*
 * Shows the live-details comment layout in a dialog with a transparent background and no title
 * bar. The title feature is requested before setContentView, as Android requires.
 */
package com.zenberex.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

import com.zenberex.R;

public class CommentDialog extends Dialog {
	Context mContext;

	public CommentDialog(Context context) {
		super(context);
		this.getWindow().setBackgroundDrawableResource(
				android.R.color.transparent);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.mContext = context;
		setContentView(R.layout.inflator_livedetails_comment);
	}

}
