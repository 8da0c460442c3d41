/*
 * Fetches a favourite team's match details in the background and delivers them to the listener set
 * by setmFavoriteTeamLastMatchDeatailsData. The dialog is always created in onPreExecute and
 * always dismissed in onPostExecute, so it is never null at dismissal. Parse failures are only
 * printed, and a null parse result becomes an empty list.
 */
package com.zenberex.asynctask;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.zenberex.Interface.OnshowFavoriteTeamLastMatchData;
import com.zenberex.R;
import com.zenberex.base.LiveChildDetails;
import com.zenberex.constant.FunctionType;
import com.zenberex.parse.FavoriteTeamLastMatchJsonParse;
import com.zenberex.parser.SoapParser;

import eu.erikw.PullToRefreshExpandableListView;

import java.util.ArrayList;

public class GettheFavoriteTeamLastMatchDeatailsPageRespomse extends AsyncTask<String, Void, String> {
	private ProgressDialog progressDialog;
	private OnshowFavoriteTeamLastMatchData onshowFavoriteTeamLastMatchData;
	Context context;
	private String url;
	FunctionType functionType;
	PullToRefreshExpandableListView mPullToRefreshListView;

	public GettheFavoriteTeamLastMatchDeatailsPageRespomse(Context mContext, String murl,
			PullToRefreshExpandableListView pullToRefreshExpandableListView) {
		context = mContext;
		url = murl;
		mPullToRefreshListView=pullToRefreshExpandableListView;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		progressDialog = new ProgressDialog(context);
		progressDialog.setMessage(context.getResources().getString(R.string.text_dialog_msg));
		progressDialog.show();
		progressDialog.setCancelable(false);
		progressDialog.setCanceledOnTouchOutside(false);
	}
	@Override
	protected String doInBackground(String... params) {
		// Four-argument overload, so no timeout is given.
		return SoapParser.getResponseCodeFromWebService(url, context,
				this, progressDialog);

	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		ArrayList<LiveChildDetails> liveDetailsArrayList = new ArrayList<LiveChildDetails>();
			try {
				// FavoriteTeamLastMatchJsonParse returns the LiveChildDetails rows; if it throws,
				// the local still refers to the list passed in.
				liveDetailsArrayList = FavoriteTeamLastMatchJsonParse
						.prepareListData(result, liveDetailsArrayList);
			} catch (Exception e) {
				e.printStackTrace();
			}
		progressDialog.dismiss();
		// Nothing parsed (no reply or malformed data): the listener gets an empty list.
		if (liveDetailsArrayList == null) {
			liveDetailsArrayList = new ArrayList<LiveChildDetails>();
		}
		onshowFavoriteTeamLastMatchData.displayFavoriteTeamLastMatchData(liveDetailsArrayList);
	}

	/**
	 * Must be set before the task finishes, since onPostExecute calls it without checking for
	 * null.
	 */
	public void setmFavoriteTeamLastMatchDeatailsData(OnshowFavoriteTeamLastMatchData onshowFavoriteTeamLastMatchData) {
		this.onshowFavoriteTeamLastMatchData = onshowFavoriteTeamLastMatchData;
}
}
