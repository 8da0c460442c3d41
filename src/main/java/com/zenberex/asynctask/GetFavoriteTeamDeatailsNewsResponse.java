/*
 * Fetches a news list in the background and hands it to a listener. onPreExecute shows a blocking
 * progress dialog, doInBackground calls the SOAP helper with the stored URL, and onPostExecute
 * parses the reply, closes the dialog and calls the listener on the UI thread.
 * setFavoriteTeamDetailsNewsData must be called before the task finishes, because onPostExecute
 * calls the listener without a null check.
 */
package com.zenberex.asynctask;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.zenberex.Interface.OnShowFavoriteTeamDetailsNewsData;
import com.zenberex.R;
import com.zenberex.base.NewsRow;
import com.zenberex.parse.NewsJsonParse;
import com.zenberex.parser.SoapParser;

import eu.erikw.PullToRefreshListView;

import java.util.ArrayList;

public class GetFavoriteTeamDeatailsNewsResponse extends AsyncTask<String, Void, String> {

	Context context;
	private ProgressDialog progressDialog;

	private String url;

	private PullToRefreshListView mPullToRefreshListView;

	OnShowFavoriteTeamDetailsNewsData showFavoriteTeamDetailsNewsData;

	public void setFavoriteTeamDetailsNewsData(
			OnShowFavoriteTeamDetailsNewsData newsData) {
		this.showFavoriteTeamDetailsNewsData = newsData;
	}

	public GetFavoriteTeamDeatailsNewsResponse(Context mContext, String url,
			PullToRefreshListView mListView) {
		super();
		context = mContext;
		this.url = url;
		this.mPullToRefreshListView = mListView;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();

		progressDialog = new ProgressDialog(context);
		progressDialog.setMessage(context.getResources().getString(
				R.string.text_dialog_msg));
		progressDialog.show();
		// These calls come after show(). The back key and outside touches then leave the dialog up
		// until onPostExecute dismisses it, so the user waits for the reply.
		progressDialog.setCancelable(false);
		progressDialog.setCanceledOnTouchOutside(false);
	}

	@Override
	protected String doInBackground(String... params) {
		// The task and the dialog go to the helper along with the URL. The parameters passed to
		// execute() are not read.
		String data = SoapParser.getResponseCodeFromWebService(url, context,
				this, progressDialog);
		return data;
	}

	@Override
	protected void onPostExecute(String data) {
		super.onPostExecute(data);

		ArrayList<NewsRow> newsRowsArrayList = new ArrayList<NewsRow>();

		try {
			// If the parser throws, the variable keeps the empty list created above.
			newsRowsArrayList = NewsJsonParse.prepareNewstData(data,
					newsRowsArrayList);
		} catch (Exception e) {
			e.printStackTrace();
		}
		progressDialog.dismiss();
		// Nothing parsed (no reply or malformed data): the listener gets an empty list.
		if (newsRowsArrayList == null) {
			newsRowsArrayList = new ArrayList<NewsRow>();
		}
		showFavoriteTeamDetailsNewsData
				.displayFavoriteTeamDetailsNewsData(newsRowsArrayList);
	}

}
