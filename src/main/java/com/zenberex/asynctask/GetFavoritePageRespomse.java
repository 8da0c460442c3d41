/*
 * Fetches the team catalogue from the given url in the background. On the main thread it turns the
 * reply into FavoriteDetails groups, using the context to tick stored favourites, and hands them
 * to the listener. SoapParser receives the task itself and its progress dialog together with the
 * url.
 */
package com.zenberex.asynctask;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.zenberex.Interface.OnShowFavoriteData;
import com.zenberex.R;
import com.zenberex.base.FavoriteDetails;
import com.zenberex.parse.FavoriteDetailsJsonData;
import com.zenberex.parser.SoapParser;

import java.util.ArrayList;

/**
 * Fetches the team catalogue and hands the league groups, with the stored favourites ticked, to the
 * listener set with setFavoriteData.
 */
public class GetFavoritePageRespomse extends AsyncTask<String, Void, String> {

	Context context;
	private ProgressDialog progressDialog;
	private String url;
	private OnShowFavoriteData onShowFavoriteData;

	public GetFavoritePageRespomse(Context mContext, String url) {
		this.context = mContext;
		this.url = url;
	}

	public void setFavoriteData(OnShowFavoriteData favoriteData) {
		this.onShowFavoriteData = favoriteData;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		progressDialog = new ProgressDialog(context);
		progressDialog.setMessage(context.getResources().getString(
				R.string.text_dialog_msg));
		progressDialog.show();
		// Back and outside touches cannot close the dialog, so only onPostExecute removes it.
		progressDialog.setCancelable(false);
		progressDialog.setCanceledOnTouchOutside(false);
	}

	@Override
	protected String doInBackground(String... params) {
		return SoapParser.getResponseCodeFromWebService(url, context, this,
				progressDialog);
	}

	@Override
	protected void onPostExecute(String data) {
		super.onPostExecute(data);

		ArrayList<FavoriteDetails> favoriteDetailsArrayList = new ArrayList<FavoriteDetails>();
		try {
			favoriteDetailsArrayList = FavoriteDetailsJsonData.prepareFavoriteData(
					context, data, favoriteDetailsArrayList);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Placed outside the try, so a parse exception still closes the dialog.
		progressDialog.dismiss();
		// Nothing parsed (no reply or malformed data): the listener gets an empty list.
		if (favoriteDetailsArrayList == null) {
			favoriteDetailsArrayList = new ArrayList<FavoriteDetails>();
		}
		// Called without a null check, so setFavoriteData must come before execute.
		onShowFavoriteData.displayFavoriteDetailsData(favoriteDetailsArrayList);
	}
}
