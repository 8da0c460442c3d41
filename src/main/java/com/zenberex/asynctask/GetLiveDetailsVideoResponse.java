/*
 * Fetches video rows for a live-details screen. A cancellable progress dialog opens, and the SOAP
 * helper loads the stored URL on a worker thread. onPostExecute then parses the reply into
 * VideoRow objects, dismisses the dialog and hands the list to the listener. Cancelling the dialog
 * cancels the task, so AsyncTask skips onPostExecute and the listener is not called.
 */
package com.zenberex.asynctask;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;

import com.zenberex.Interface.OnShowLiveDetailsVideoData;
import com.zenberex.R;
import com.zenberex.base.VideoRow;
import com.zenberex.constant.FunctionType;
import com.zenberex.parse.VideoJsonParse;
import com.zenberex.parser.SoapParser;

import eu.erikw.PullToRefreshListView;

import java.util.ArrayList;

public class GetLiveDetailsVideoResponse extends AsyncTask<String, Void, String> {

	Context context;
	private ProgressDialog progressDialog;

	private String url;

	private PullToRefreshListView mPullToRefreshListView;

	FunctionType functionType;

	OnShowLiveDetailsVideoData liveDetailsVideoData;

	/**
	 * This is the listener that onPostExecute calls. It is set only by setLiveDetailsVideoData and
	 * must be set before the task completes.
	 */
	private OnShowLiveDetailsVideoData mVideoData;

	public GetLiveDetailsVideoResponse(Context mContext, String url,
			PullToRefreshListView mListView) {
		super();
		context = mContext;
		this.url = url;
		this.mPullToRefreshListView = mListView;
	}

	public void setLiveDetailsVideoData(OnShowLiveDetailsVideoData mVideoData) {
		this.mVideoData = mVideoData;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		progressDialog = new ProgressDialog(context);
		// The back key or an outside touch cancels the task. Passing true lets AsyncTask interrupt
		// the worker thread.
		progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			public void onCancel(DialogInterface dialog) {
				cancel(true);
			}
		});
		progressDialog.setMessage(context.getResources().getString(
				R.string.text_dialog_msg));
		progressDialog.show();
		progressDialog.setCanceledOnTouchOutside(true);
	}

	@Override
	protected String doInBackground(String... params) {
		String data = SoapParser.getResponseCodeFromWebService(url, context,
				this, progressDialog);
		return data;
	}

	@Override
	protected void onPostExecute(String data) {
		super.onPostExecute(data);

		ArrayList<VideoRow> VideoRowArrayList = new ArrayList<VideoRow>();

		try {
			// A parse exception leaves the empty list from above, which is then delivered.
			VideoRowArrayList = VideoJsonParse.prepareListData(data,
					VideoRowArrayList);
		} catch (Exception e) {
			e.printStackTrace();
		}
		progressDialog.dismiss();
		// Nothing parsed (no reply or malformed data): the listener gets an empty list.
		if (VideoRowArrayList == null) {
			VideoRowArrayList = new ArrayList<VideoRow>();
		}
		mVideoData.displayLiveDetailsVideoData(VideoRowArrayList);
	}
}
