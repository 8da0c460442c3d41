/*
 * Inflates the live-details comment layout into this RelativeLayout, wires its comment button and
 * fills the comment list. The button sends a user without a stored user id to LoginDialog and
 * shows the post-comment dialog to a signed-in user. The list gets an adapter only when comments
 * were supplied.
 */
package com.zenberex.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.zenberex.LoginDialog;
import com.zenberex.PostCommentActivity;
import com.zenberex.R;
import com.zenberex.adapter.CustomLiveDetailsCommentListAdapter;
import com.zenberex.base.CommentList;
import com.zenberex.other.AppData;
import com.zenberex.other.Prefs;

import java.util.ArrayList;

public class InflatorLiveDetailsComments extends RelativeLayout {

	ArrayList<CommentList> mArrayList;
	Context mContext;

	public InflatorLiveDetailsComments(Context context, AttributeSet attrs,
			ArrayList<CommentList> commentLists) {
		super(context, attrs);
		mContext = context;
		this.mArrayList = commentLists;

		View v = ((LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
				R.layout.inflator_livedetails_comment, null);
		addView(v);

		init();
	}

	private void init() {
		Button live_details_btn_comment = (Button) findViewById(R.id.live_details_btn_comment);
		AppData.setFont(mContext, live_details_btn_comment);
		live_details_btn_comment.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				Prefs preference = new Prefs(mContext);
				// An empty stored user id counts as signed out. The activity is started without a
				// transition animation, which requires mContext to be an Activity.
				if (preference.getUserId().equals("")) {
					mContext.startActivity(new Intent(mContext,
							LoginDialog.class));
					((Activity) mContext).overridePendingTransition(0, 0);

				} else {
					// PostCommentActivity is built with the context and shown as a dialog here,
					// not started as an activity.
					PostCommentActivity mCustomDialog = new PostCommentActivity(
							mContext);
					mCustomDialog.show();

				}
			}
		});

		// A failure while looking up or binding the list is printed, leaving the list empty.
		try {
			ListView livedetails_comment_list = (ListView) findViewById(R.id.livedetails_comment_list);
			// With a null list, no adapter is set and the list stays empty.
			if (mArrayList != null) {
				CustomLiveDetailsCommentListAdapter adapter = new CustomLiveDetailsCommentListAdapter(
						mContext, mArrayList);
				livedetails_comment_list.setAdapter(adapter);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
