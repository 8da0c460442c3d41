/*
 * Fetches a news list for NewsTransferActivity and passes it to the listener set with
 * setmNewsData. The activity's loading flag is read in both onPreExecute and onPostExecute to
 * decide whether a blocking progress dialog is shown and later dismissed; when the flag is true,
 * no dialog exists. The timeout from setTimefortimeout is forwarded to the SOAP helper. After
 * parsing, the pull-to-refresh list is told the refresh ended, so a non-null list view is
 * required.
 */
package com.zenberex.asynctask;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.zenberex.Interface.OnShowNewsData;
import com.zenberex.NewsTransferActivity;
import com.zenberex.R;
import com.zenberex.base.NewsRow;
import com.zenberex.parse.NewsJsonParse;
import com.zenberex.parser.SoapParser;

import eu.erikw.PullToRefreshListView;

import java.util.ArrayList;

public class GetNewsResponse extends AsyncTask<String, Void, String> {

	/**
	 * This value is passed unchanged to the helper's overload that takes a timeout, and stays 0
	 * when the setter is not called.
	 */
	private int timefortimeout;
	Context context;
	private ProgressDialog progressDialog;

	private PullToRefreshListView mPullToRefreshListView;

	OnShowNewsData onShowNewsData;

	public void setmNewsData(OnShowNewsData newsData) {
		this.onShowNewsData = newsData;
	}

	public GetNewsResponse(Context mContext, String url,
			PullToRefreshListView mListView) {
		super();
		context = mContext;
		this.url = url;
		this.mPullToRefreshListView = mListView;
	}

	private String url;

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// The cast requires the context to be a NewsTransferActivity; any other Context throws
		// ClassCastException here.
		if (!((NewsTransferActivity) context).loading) {
			progressDialog = new ProgressDialog(context);
			progressDialog.setMessage(context.getResources().getString(
					R.string.text_dialog_msg));
			progressDialog.show();
			progressDialog.setCancelable(false);
			progressDialog.setCanceledOnTouchOutside(false);
		}
	}

	@Override
	protected String doInBackground(String... params) {
		String data = SoapParser.getResponseCodeFromWebService(url, context,
				this, progressDialog, timefortimeout);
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
		// The same flag guards dismissal, because progressDialog is null when no dialog was
		// created. The dialog and the refresh indicator end whatever the reply.
		if (!((NewsTransferActivity)context).loading) {
			progressDialog.dismiss();
		}
		mPullToRefreshListView.onRefreshComplete();
		// Nothing parsed (no reply or malformed data): the listener gets an empty list.
		if (newsRowsArrayList == null) {
			newsRowsArrayList = new ArrayList<NewsRow>();
		}
		onShowNewsData.displayNewsData(newsRowsArrayList);
	}

	/**
	 * This takes effect only if called before execute(), because doInBackground reads the field on
	 * the worker thread.
	 */
	public void setTimefortimeout(int timeForTimeOut) {
		this.timefortimeout = timeForTimeOut;
	}
}
