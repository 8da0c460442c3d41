/*
 * Fetches video rows for a VideoActivity in the background and passes the parsed list to the
 * listener set by setmVideoData. Its dialog can be cancelled with back or a touch outside, and
 * that cancels the task. A cancelled AsyncTask runs onCancelled instead of onPostExecute, so in
 * that case neither the refresh completion nor the listener call happens.
 */
package com.zenberex.asynctask;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;

import com.zenberex.Interface.OnShowVideoData;
import com.zenberex.R;
import com.zenberex.VideoActivity;
import com.zenberex.base.VideoRow;
import com.zenberex.constant.FunctionType;
import com.zenberex.parse.VideoJsonParse;
import com.zenberex.parser.SoapParser;

import eu.erikw.PullToRefreshListView;

import java.util.ArrayList;

public class GetVideoResponse extends AsyncTask<String, Void, String> {
	FunctionType functionType;
	private ProgressDialog progressDialog;
	OnShowVideoData showVideoData;
	Context context;
	private String url;
	private PullToRefreshListView mPullToRefreshListView;


	public GetVideoResponse(Context mContext, String murl,
			PullToRefreshListView video_activityliveListView) {
		context = mContext;
		url = murl;
		mPullToRefreshListView = video_activityliveListView;

	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();

		// The context must be a VideoActivity. When its loading flag is true, the dialog is
		// skipped and progressDialog stays null for the rest of the run.
		boolean loading = ((VideoActivity) context).loading;
		if (!loading) {
			progressDialog = new ProgressDialog(context);
			progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

				@Override
				public void onCancel(DialogInterface dialog) {
					// cancelling the dialog also cancels this task
					GetVideoResponse.this.cancel(true);
				}
			});

			progressDialog.setMessage(context.getResources().getString(
					R.string.text_dialog_msg));
			progressDialog.show();
			progressDialog.setCanceledOnTouchOutside(true);
		}

	}

	@Override
	protected String doInBackground(String... params) {
		// progressDialog may be null here when loading was true.
		return SoapParser.getResponseCodeFromWebService(url, context, this,
				progressDialog);

	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);

		ArrayList<VideoRow> VideoRowArrayList = new ArrayList<VideoRow>();
		try {

			// If this throws, the local still refers to the list passed in.
			VideoRowArrayList = VideoJsonParse
					.prepareListData(result, VideoRowArrayList);

		} catch (Exception e) {
			e.printStackTrace();
		}
		// The dialog and the refresh indicator end whatever the reply.
		boolean loading= ((VideoActivity)context).loading;
		// loading must still hold its onPreExecute value, since calling dismiss on a null dialog
		// would throw.
		if(!loading){
		progressDialog.dismiss();
		}
		mPullToRefreshListView.onRefreshComplete();
		// Nothing parsed (no reply or malformed data): the listener gets an empty list.
		if (VideoRowArrayList == null) {
			VideoRowArrayList = new ArrayList<VideoRow>();
		}
		mVideoData.displayVideoData(VideoRowArrayList);
	}

	/**
	 * Listener for the parsed rows. It must be set before the task completes, because it is called
	 * without a null check.
	 */
	private OnShowVideoData mVideoData;

	public void setmVideoData(OnShowVideoData mVideoData) {
		this.mVideoData = mVideoData;
	}
	
}
