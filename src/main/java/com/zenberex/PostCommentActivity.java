/*
 * A dialog that takes a comment typed by the user and posts it in the background for the match
 * currently shown in LiveDetailsActivity, using the user id from Prefs and the static
 * LiveDetailsActivity.matchId.
 */
package com.zenberex;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.zenberex.asynctask.PostComment;
import com.zenberex.other.AppData;
import com.zenberex.other.Prefs;

public class PostCommentActivity extends Dialog implements View.OnClickListener{
	Context context;
	EditText editText;
	String str_comment;
	Prefs prefs;

	public PostCommentActivity(Context context) {
		super(context);
		getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.context = context;
		setContentView(R.layout.activity_postingcomment);
		prefs = new Prefs(context);
		
		((LiveDetailsActivity)context).keyboardselection ();

		editText = (EditText) findViewById(R.id.post_comment_et_enter_comment);
		AppData.setFont(context, editText);

		// Cancel button
		Button btn_cancel = (Button) findViewById(R.id.btn_cancel);
		AppData.setFont(context, btn_cancel);
		btn_cancel.setOnClickListener(this);

		// for post send button
		Button btn_post_comment = (Button) findViewById(R.id.btn_post_comment);
		AppData.setFont(context, btn_post_comment);
		btn_post_comment.setOnClickListener(this);
	}

	@SuppressLint("NewApi")
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_cancel:
			dismiss();
			break;
		case R.id.btn_post_comment:
			str_comment = editText.getText().toString();
			// Only an exactly empty string is rejected, so text made only of spaces is still
			// posted.
			if (str_comment.equals("")) {
				Toast.makeText(context, "Please insert the data" , Toast.LENGTH_SHORT).show();
			} else  {
				// The dialog closes before the connectivity check, so it is dismissed whether or
				// not a request is sent.
				dismiss();
				if (AppData.isOnline(context)) {
					PostComment postComment = new PostComment(context, new Prefs(context).getUserId(),LiveDetailsActivity.matchId, str_comment);
					// On Honeycomb and later the task goes to the thread pool so it can run
					// alongside other tasks instead of waiting behind them on the serial executor.
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
						postComment.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,new Void[0]);
					} else {
						postComment.execute(new Void[0]);
					}
				} else {
					Toast.makeText(context,context.getResources().getString(R.string.text_no_internet), Toast.LENGTH_SHORT).show();
				}
			}

			break;
		}
	}
}
