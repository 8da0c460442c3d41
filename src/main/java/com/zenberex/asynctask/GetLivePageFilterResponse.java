/*
 * Loads one url's matches in the background and, on the main thread, parses them into championship
 * groups for the filter listener. A progress dialog the user cannot close stays up from
 * onPreExecute until the groups are handed over.
 */
package com.zenberex.asynctask;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.ListView;

import com.zenberex.Interface.OnShowLiveFilterData;
import com.zenberex.R;
import com.zenberex.base.LiveDetails;
import com.zenberex.parse.LiveJsonParse;
import com.zenberex.parser.SoapParser;

import java.util.ArrayList;

/**
 * Fetches the selected day's matches and hands their championship groups to the filter screen.
 */
public class GetLivePageFilterResponse extends AsyncTask<String, Void, String> {

	Context context;
	private String url;
	OnShowLiveFilterData onShowLiveFilterData;

	private ProgressDialog progressDialog;

	public GetLivePageFilterResponse(Context mContext, String murl,
			ListView listView) {
		context = mContext;
		url = murl;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		progressDialog = new ProgressDialog(context);
		progressDialog.setMessage(context.getResources().getString(
				R.string.text_dialog_msg));
		progressDialog.show();
		progressDialog.setCancelable(false);
		progressDialog.setCanceledOnTouchOutside(false);
	}

	@Override
	protected String doInBackground(String... params) {
		return SoapParser.getResponseCodeFromWebService(url, context, this,
				progressDialog);
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		// Starts as null, not empty, so the single null check below covers both a thrown exception
		// and a null return from the parser.
		ArrayList<LiveDetails> liveDetailsArrayList = null;
		try {
			liveDetailsArrayList = LiveJsonParse.prepareListData(result,
					new ArrayList<LiveDetails>());
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Nothing parsed (no reply or malformed data): the filter shows an empty list.
		if (liveDetailsArrayList == null) {
			liveDetailsArrayList = new ArrayList<LiveDetails>();
		}
		// The dialog closes before the listener runs, whatever parsing produced.
		progressDialog.dismiss();
		onShowLiveFilterData.displayLiveFilterData(liveDetailsArrayList);
	}

	/**
	 * Must be called before execute; onPostExecute uses the listener without a null check.
	 */
	public void setLiveFilterData(OnShowLiveFilterData onShowLiveFilterData) {
		this.onShowLiveFilterData = onShowLiveFilterData;
	}
}
