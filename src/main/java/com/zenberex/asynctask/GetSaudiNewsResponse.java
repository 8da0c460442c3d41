/*
 * Fetches news rows from a web service in the background and hands the parsed rows to a listener
 * on a NewsTransferActivity. The activity's loading flag decides whether onPreExecute shows a
 * blocking dialog and also whether onPostExecute dismisses it, so the two reads must agree.
 * onPostExecute ends the pull-to-refresh indicator and calls the listener, passing an empty list
 * when nothing was parsed.
 */
package com.zenberex.asynctask;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.zenberex.Interface.OnShowSaudiNewsData;
import com.zenberex.NewsTransferActivity;
import com.zenberex.R;
import com.zenberex.base.NewsRow;
import com.zenberex.parse.NewsJsonParse;
import com.zenberex.parser.SoapParser;

import eu.erikw.PullToRefreshListView;

import java.util.ArrayList;

public class GetSaudiNewsResponse extends AsyncTask<String, Void, String> {
	private ProgressDialog progressDialog;
	OnShowSaudiNewsData onShowSaudiNewsData;
	Context context;
	private String url;
	private PullToRefreshListView mPullToRefreshListView;

	/**
	 * Timeout passed on to SoapParser; it stays 0 unless setTimefortimeout is called before
	 * execute().
	 */
	private int timefortimeout;

	public GetSaudiNewsResponse(Context mContext, String murl,
			PullToRefreshListView pullToRefreshListView) {

		context = mContext;
		url = murl;
		mPullToRefreshListView = pullToRefreshListView;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// The context must be a NewsTransferActivity, or this cast throws ClassCastException.
		NewsTransferActivity transfer= (NewsTransferActivity) context;
		
		if(!transfer.loading){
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
		// The task itself and the dialog are passed along with the URL and timeout; the dialog is
		// null when loading was true.
		return SoapParser.getResponseCodeFromWebService(url, context, this,
				progressDialog, timefortimeout);
		
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);

		ArrayList<NewsRow> newsRowsArrayList = new ArrayList<NewsRow>();
		try {
			// If parsing throws, the assignment does not happen, so the variable still refers to
			// the list passed in.
			newsRowsArrayList = NewsJsonParse.prepareNewstData(result,
					newsRowsArrayList);
		} catch (Exception e) {
			e.printStackTrace();
		}
		NewsTransferActivity transfer= (NewsTransferActivity) context;
		
		// loading must not change between onPreExecute and here, or dismiss runs on a null
		// dialog. The dialog and the refresh indicator end whatever the reply.
		if(!transfer.loading){
		progressDialog.dismiss();
		}
		mPullToRefreshListView.onRefreshComplete();
		// Nothing parsed (no reply or malformed data): the listener gets an empty list.
		if (newsRowsArrayList == null) {
			newsRowsArrayList = new ArrayList<NewsRow>();
		}
		onShowSaudiNewsData.displaySaudiNewsData(newsRowsArrayList);
	}

	/**
	 * Must be called before the task finishes, because onPostExecute calls this listener without a
	 * null check.
	 */
	public void setmNewsData(OnShowSaudiNewsData onShowSauNewsData) {
		onShowSaudiNewsData = onShowSauNewsData;
	}

	public void setTimefortimeout(int time) {
		timefortimeout = time;
	}

}
