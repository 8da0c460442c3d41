/*
 * Loads transfer rows for a NewsTransferActivity in the background and delivers the parsed list to
 * the listener set by setmTransferData. The activity's loadingForTransfer flag is read in
 * onPreExecute to decide whether to create a blocking dialog, and read again in onPostExecute to
 * decide whether to dismiss it. onPostExecute then ends the pull-to-refresh indicator and calls
 * the listener, substituting an empty list for a null parse result.
 */
package com.zenberex.asynctask;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.zenberex.Interface.OnShowTransferData;
import com.zenberex.NewsTransferActivity;
import com.zenberex.R;
import com.zenberex.base.TransferRow;
import com.zenberex.parse.TransferJsonParse;
import com.zenberex.parser.SoapParser;

import eu.erikw.PullToRefreshListView;

import java.util.ArrayList;

public class GetTransferResponse extends AsyncTask<String, Void, String> {
	private ProgressDialog progressDialog;
	OnShowTransferData onShowTransferData;
	Context context;
	private String url;
	private PullToRefreshListView mPullToRefreshListView;
	/**
	 * Timeout handed to SoapParser and set by setConnectionTime; it is 0 if never set.
	 */
	private int time;

	public GetTransferResponse(Context mContext, String murl,
			PullToRefreshListView pullToRefreshListView) {
		context = mContext;
		url = murl;
		mPullToRefreshListView = pullToRefreshListView;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// The cast needs a NewsTransferActivity context. When loadingForTransfer is true, no
		// dialog is created and progressDialog stays null.
		boolean loading = ((NewsTransferActivity) context).loadingForTransfer;
		if (!loading) {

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
		// time is read here on the worker thread, so setConnectionTime must run before execute().
		return SoapParser.getResponseCodeFromWebService(url, context, this,
				progressDialog, time);

	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);

		ArrayList<TransferRow> transferRowsArrayList = new ArrayList<TransferRow>();
		try {
			// If this throws, the local keeps the list it was given; a null return is replaced
			// further down.
			transferRowsArrayList = TransferJsonParse.prepareTransferData(result,
					transferRowsArrayList);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// loadingForTransfer must keep its onPreExecute value until here, or dismiss runs on a
		// null dialog. The dialog and the refresh indicator end whatever the reply.
		boolean loading = ((NewsTransferActivity) context).loadingForTransfer;
		
		if(!loading){
			progressDialog.dismiss();
		}
		mPullToRefreshListView.onRefreshComplete();
		// Nothing parsed (no reply or malformed data): the listener gets an empty list.
		if (transferRowsArrayList == null) {
			transferRowsArrayList = new ArrayList<TransferRow>();
		}
		onShowTransferData.displayTransferData(transferRowsArrayList);
	}

	/**
	 * Required before completion, because displayTransferData is called without a null check.
	 */
	public void setmTransferData(OnShowTransferData onShowTransferData) {
		this.onShowTransferData = onShowTransferData;
	}

	public void setConnectionTime(int time) {
		this.time = time;
	}

}
