/*
 * Loads live match data for a LiveActivity and hands the parsed list to the listener from
 * setmLiveData. The activity's isPulltoRefresh flag chooses between a blocking dialog and the
 * pull-to-refresh indicator, and onPreExecute shows the dialog only when the flag is false.
 * onPostExecute reads the flag again, dismisses the dialog to match and then resets the flag to
 * false. The next run therefore shows a dialog unless the activity sets the flag again.
 */
package com.zenberex.asynctask;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.zenberex.Interface.OnshowLiveData;
import com.zenberex.LiveActivity;
import com.zenberex.R;
import com.zenberex.base.LiveDetails;
import com.zenberex.parse.LiveJsonParse;
import com.zenberex.parser.SoapParser;

import eu.erikw.PullToRefreshExpandableListView;

import java.util.ArrayList;

public class GettheLivePageRespomse extends AsyncTask<String, Void, String> {

	private ProgressDialog progressDialog;
	Context context;
	private String url;

	PullToRefreshExpandableListView mPullToRefreshListView;

	public GettheLivePageRespomse(Context mContext, String murl,
			PullToRefreshExpandableListView pullToRefreshExpandableListView) {
		context = mContext;
		url = murl;
		mPullToRefreshListView = pullToRefreshExpandableListView;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// The cast requires a LiveActivity context.
		boolean loading = ((LiveActivity) context).isPulltoRefresh;
		if (!loading) {
			// Dismisses a dialog this task already holds. On a new task the field is null, so the
			// exception is caught and printed and creation goes on.
			try {
				progressDialog.dismiss();

			} catch (Exception e) {
				e.printStackTrace();
			}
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

		return SoapParser.getResponseCodeFromWebService(url, context, this,
				progressDialog);

	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		ArrayList<LiveDetails> liveDetailsArrayList = new ArrayList<LiveDetails>();
		try {

			// The parser also receives the context; if it throws, the local keeps the list passed
			// in.
			liveDetailsArrayList = LiveJsonParse.prepareListDataForfavorite(
					context, result, liveDetailsArrayList);

		} catch (Exception e) {
			e.printStackTrace();
		}
		// The flag is read before it is reset below, so it still matches what onPreExecute
		// saw. The dialog and the refresh end whatever the reply.
		boolean loading = ((LiveActivity) context).isPulltoRefresh;
		if (!loading) {
			progressDialog.dismiss();
		}
		((LiveActivity) context).isPulltoRefresh = false;
		mPullToRefreshListView.onRefreshComplete();
		// Nothing parsed (no reply or malformed data): the listener gets an empty list.
		if (liveDetailsArrayList == null) {
			liveDetailsArrayList = new ArrayList<LiveDetails>();
		}
		mLiveData.displayLiveData(liveDetailsArrayList);
	}

	/**
	 * Set through setmLiveData before completion, because onPostExecute calls it without a null
	 * check.
	 */
	private OnshowLiveData mLiveData;

	public void setmLiveData(OnshowLiveData mLiveData) {
		this.mLiveData = mLiveData;
	}

}
