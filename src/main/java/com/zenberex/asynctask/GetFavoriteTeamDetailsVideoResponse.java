/*
 * Loads video rows for a favourite team. A non-cancellable progress dialog opens before the
 * request, and doInBackground fetches the reply for the stored URL through the SOAP helper on a
 * worker thread. onPostExecute then parses the reply into VideoRow objects, closes the dialog and
 * hands the list to the favourite-team video listener. The listener must be registered before the
 * task completes, because onPostExecute calls it unconditionally.
 */
package com.zenberex.asynctask;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.zenberex.Interface.OnShowFavoriteTeamDetailsVideoData;
import com.zenberex.Interface.OnShowLiveDetailsVideoData;
import com.zenberex.R;
import com.zenberex.base.VideoRow;
import com.zenberex.parse.VideoJsonParse;
import com.zenberex.parser.SoapParser;

import eu.erikw.PullToRefreshListView;

import java.util.ArrayList;

/**
 * Fetches video rows for a favourite team and passes them to the listener set with
 * setFavoriteTeamDetailsVideoData.
 */
public class GetFavoriteTeamDetailsVideoResponse extends AsyncTask<String, Void, String> {

	Context context;
	private ProgressDialog progressDialog;

	private String url;

	private PullToRefreshListView mPullToRefreshListView;

	OnShowFavoriteTeamDetailsVideoData onShowFavoriteTeamDetailsVideoData;

	private OnShowLiveDetailsVideoData mVideoData;

	public GetFavoriteTeamDetailsVideoResponse(Context mContext, String url,
			PullToRefreshListView mListView, String teamId) {
		super();
		context = mContext;
		this.url = url;
		this.mPullToRefreshListView = mListView;
	}

	public void setFavoriteTeamDetailsVideoData(OnShowFavoriteTeamDetailsVideoData videoData) {
		this.onShowFavoriteTeamDetailsVideoData = videoData;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();

		progressDialog = new ProgressDialog(context);
		progressDialog.setMessage(context.getResources().getString(
				R.string.text_dialog_msg));
		progressDialog.show();
		// The dialog is made non-cancellable after it is shown, so it stays up until onPostExecute
		// dismisses it.
		progressDialog.setCancelable(false);
		progressDialog.setCanceledOnTouchOutside(false);
	}

	@Override
	protected String doInBackground(String... params) {
		// This runs off the UI thread. The returned string becomes the argument of onPostExecute,
		// which runs back on the UI thread.
		String data = SoapParser.getResponseCodeFromWebService(url, context,
				this, progressDialog);
		return data;
	}

	@Override
	protected void onPostExecute(String data) {
		super.onPostExecute(data);

		ArrayList<VideoRow> VideoRowArrayList = new ArrayList<VideoRow>();

		try {
			// A parse error thrown here leaves the empty list from above in place, so the listener
			// still receives a list.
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
		onShowFavoriteTeamDetailsVideoData.displayFavoriteTeamDetailsVideoData(VideoRowArrayList);
	}
}
