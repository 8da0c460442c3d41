/*
 * Loads match information rows for a live-details screen. Here the progress dialog can be
 * cancelled by the back key or a touch outside it, and cancelling it calls cancel(true) on the
 * task. AsyncTask then skips onPostExecute, so the listener is not called for a cancelled load. On
 * completion the reply is parsed into LiveDetailsInformation objects, the dialog is dismissed, and
 * the list goes to displayLiveDetailsData of the listener set through setmLiveDetailsData.
 */
package com.zenberex.asynctask;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;

import com.zenberex.Interface.OnShowLiveDetailsData;
import com.zenberex.R;
import com.zenberex.base.LiveDetailsInformation;
import com.zenberex.parse.LiveDeatailsJsonParse;
import com.zenberex.parser.SoapParser;

import java.util.ArrayList;

public class GetLiveDetailsInformationResponse extends AsyncTask<String, Void, String> {

	Context context;
	private ProgressDialog progressDialog;
	private String url;
	private OnShowLiveDetailsData onShowLiveDetailsData;

	public GetLiveDetailsInformationResponse(Context mContext,String url) {
		this.context = mContext;
		this.url = url;
	}

	public void setmLiveDetailsData(OnShowLiveDetailsData liveDetailsData) {
		this.onShowLiveDetailsData = liveDetailsData;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		progressDialog = new ProgressDialog(context);
		// The cancel listener is attached before show(), so a cancel at any moment reaches it.
		// Passing true lets AsyncTask interrupt the worker thread.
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
		return SoapParser.getResponseCodeFromWebService(url,context, this,progressDialog);
	}

	@Override
	protected void onPostExecute(String data) {
		super.onPostExecute(data);

		ArrayList<LiveDetailsInformation> liveDetailsInformations = new ArrayList<LiveDetailsInformation>();

		try {
			// A parse error thrown here leaves the empty list above in place.
			liveDetailsInformations = LiveDeatailsJsonParse.prepareListDataInformation(data, liveDetailsInformations);
		} catch (Exception e) {
			e.printStackTrace();
		}
		progressDialog.dismiss();
		// Nothing parsed (no reply or malformed data): the listener gets an empty list.
		if (liveDetailsInformations == null) {
			liveDetailsInformations = new ArrayList<LiveDetailsInformation>();
		}
		onShowLiveDetailsData.displayLiveDetailsData(liveDetailsInformations);
	}

	
}
