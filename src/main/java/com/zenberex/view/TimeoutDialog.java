/*
 * Shows a connection-timeout dialog with try-again and cancel buttons, and either button dismisses
 * it. Try again also starts a fresh transfer request on the hosting NewsTransferActivity with the
 * stored URL, but only when the context and the stored task match by class name.
 */
package com.zenberex.view;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.zenberex.NewsTransferActivity;
import com.zenberex.R;

public class TimeoutDialog extends Dialog implements View.OnClickListener {

	private AsyncTask task;
	Context mContext;
	private String URL;

	/**
	 * task and URL are kept for the retry; the task object is only inspected and never run again.
	 */
	public TimeoutDialog(Context context, AsyncTask task, String URL) {
		super(context);
		this.task = task;
		this.getWindow()
				.setBackgroundDrawableResource(android.R.color.transparent);
		// The title feature must be requested before setContentView, because Android throws once
		// content has been added.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.dialog_connection_timeout);
		mContext = context;
		this.URL = URL;
		((Button) findViewById(R.id.dialog_connection_timeout_btn_tryagain))
				.setOnClickListener(this);
		((Button) findViewById(R.id.dialog_connection_timeout_btn_cancel))
				.setOnClickListener(this);
	}

	/**
	 * Without a task, try again only dismisses the dialog.
	 */
	public TimeoutDialog(Context context) {
		super(context);
		this.getWindow()
				.setBackgroundDrawableResource(android.R.color.transparent);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.dialog_connection_timeout);
		mContext = context;
		((Button) findViewById(R.id.dialog_connection_timeout_btn_tryagain))
				.setOnClickListener(this);
		((Button) findViewById(R.id.dialog_connection_timeout_btn_cancel))
				.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.dialog_connection_timeout_btn_tryagain:
			dismiss();
			// Retry only a timed-out transfer request started from NewsTransferActivity.
			if (task != null) {
				// The match is a substring test on class names: the context's name must contain
				// NewsTransferActivity, and the task's must contain GetTransferResponse but not
				// GetNewsResponse. The retry uses the same 40000 timeout as the first loads.
				if (mContext.getClass().toString()
						.contains("NewsTransferActivity")) {
					if (!task.getClass().toString()
							.contains("GetNewsResponse")
							&& task.getClass().toString()
									.contains("GetTransferResponse")) {
						((NewsTransferActivity) mContext)
								.loadcontentForTransfer(URL, 40000);
					}
				}
			}

			break;

		case R.id.dialog_connection_timeout_btn_cancel:
			dismiss();
			break;
		default:
			break;
		}
	}
}
