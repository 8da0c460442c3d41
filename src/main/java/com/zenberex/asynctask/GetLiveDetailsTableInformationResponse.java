/*
 * Loads table rows for a live-details screen and delivers them to displayLiveTableDetailsData of
 * the listener set through setmLiveTableDetailsData. That setter must be called before the task
 * completes. The dialog can be cancelled by the back key or an outside touch, and cancelling it
 * cancels the task. AsyncTask then skips onPostExecute, so a cancelled load never reaches the
 * listener.
 */
package com.zenberex.asynctask;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;

import com.zenberex.Interface.OnShowLiveDetailsData;
import com.zenberex.R;
import com.zenberex.base.LiveDetailsTableInformation;
import com.zenberex.parse.LiveDetailsTableJsonParse;
import com.zenberex.parser.SoapParser;

import java.util.ArrayList;

public class GetLiveDetailsTableInformationResponse extends AsyncTask<String, Void, String> {

	Context context;
	private ProgressDialog progressDialog;
	private String url;
	private OnShowLiveDetailsData onShowLiveDetailsData;

	public GetLiveDetailsTableInformationResponse(Context mContext,String url) {
		this.context = mContext;
		this.url = url;
	}

	/**
	 * This uses the same OnShowLiveDetailsData listener type as the information task, but this
	 * task calls only its table method.
	 */
	public void setmLiveTableDetailsData(OnShowLiveDetailsData liveDetailsData) {
		this.onShowLiveDetailsData = liveDetailsData;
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
		progressDialog.setCanceledOnTouchOutside(true);
	}

	@Override
	protected String doInBackground(String... params) {
		// This runs on a worker thread. The task and the dialog go to the helper with the URL, and
		// the parameters passed to execute() are not read.
		return SoapParser.getResponseCodeFromWebService(url,context, this,progressDialog);
	}

	@Override
	protected void onPostExecute(String data) {
		super.onPostExecute(data);

		ArrayList<LiveDetailsTableInformation> liveDetailsTableInformation = new ArrayList<LiveDetailsTableInformation>();

		try {
			// If parsing throws, the empty list above is kept and delivered.
			liveDetailsTableInformation = LiveDetailsTableJsonParse.prepareListDataTableInformation(data, liveDetailsTableInformation);
		} catch (Exception e) {
			e.printStackTrace();
		}
		progressDialog.dismiss();
		// Nothing parsed (no reply or malformed data): the listener gets an empty list.
		if (liveDetailsTableInformation == null) {
			liveDetailsTableInformation = new ArrayList<LiveDetailsTableInformation>();
		}
		onShowLiveDetailsData.displayLiveTableDetailsData(liveDetailsTableInformation);
	}

	
}
