/*
 * Fetches news rows for a live-details screen and hands them to the listener set with
 * setLiveDetailsNewsData. The progress dialog is cancellable, and cancelling it cancels the task.
 * AsyncTask then calls onCancelled instead of onPostExecute, so neither the listener nor
 * onRefreshComplete runs. On normal completion the reply is parsed into NewsRow objects, the
 * dialog is dismissed, the pull-to-refresh list (if one was passed) is told the refresh finished,
 * and the listener receives the list.
 */
package com.zenberex.asynctask;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;

import com.zenberex.Interface.OnShowLiveDetailsNewsData;
import com.zenberex.R;
import com.zenberex.base.NewsRow;
import com.zenberex.parse.NewsJsonParse;
import com.zenberex.parser.SoapParser;

import eu.erikw.PullToRefreshListView;

import java.util.ArrayList;

public class GetLiveDetailsNewsResponse extends AsyncTask<String, Void, String> {

	Context context;
	private ProgressDialog progressDialog;
	private String url;
	private PullToRefreshListView mPullToRefreshListView;
	OnShowLiveDetailsNewsData onShowLiveDetailsNewsData;

	/**
	 * mListView may be null; onPostExecute checks it before ending the refresh.
	 */
	public GetLiveDetailsNewsResponse(Context mContext,String url, PullToRefreshListView mListView) {
		super();
		context = mContext;
		this.url = url;
		this.mPullToRefreshListView = mListView;
	}

	public void setLiveDetailsNewsData(OnShowLiveDetailsNewsData newsData) {
		this.onShowLiveDetailsNewsData = newsData;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		progressDialog = new ProgressDialog(context);
		progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			public void onCancel(DialogInterface dialog) {
				cancel(true);
			}
		});
		progressDialog.setMessage(context.getResources().getString(
				R.string.text_dialog_msg));
		progressDialog.show();
		// Touching outside the dialog also cancels it, which fires the cancel listener set above
		// and cancels the task.
		progressDialog.setCanceledOnTouchOutside(true);
	}

	@Override
	protected String doInBackground(String... params) {
		String data = SoapParser.getResponseCodeFromWebService(url,context, this,progressDialog);
		return data;
	}

	@Override
	protected void onPostExecute(String data) {
		super.onPostExecute(data);
		ArrayList<NewsRow> newsRowsArrayList = new ArrayList<NewsRow>();

		try {
			// A parse error thrown here leaves the empty list from the line above.
			newsRowsArrayList = NewsJsonParse.prepareNewstData(data, newsRowsArrayList);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The dialog and the refresh indicator (when a list was given) end whatever the reply.
		progressDialog.dismiss();
		if (mPullToRefreshListView != null) {
			mPullToRefreshListView.onRefreshComplete();
		}
		// Nothing parsed (no reply or malformed data): the listener gets an empty list.
		if (newsRowsArrayList == null) {
			newsRowsArrayList = new ArrayList<NewsRow>();
		}
		onShowLiveDetailsNewsData.displayLiveDetailsNewsData(newsRowsArrayList);
	}
}
