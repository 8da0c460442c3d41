/*
 * Requests vote results for one match by posting a hand-built SOAP envelope, then passes the
 * parsed VoteResult list to the listener set with setLiveDetailsVoteData. Unlike the other tasks
 * here, doInBackground builds the request body from the match id. It sends that body with the URL
 * through the SOAP-body helper, which receives neither the task nor the dialog. The progress
 * dialog is cancellable, and cancelling it cancels the task, so onPostExecute and the listener are
 * skipped.
 */
package com.zenberex.asynctask;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.zenberex.Interface.OnShowLiveDetailsVideoData;
import com.zenberex.Interface.OnShowLiveDetailsVoteData;
import com.zenberex.R;
import com.zenberex.base.VoteResult;
import com.zenberex.constant.FunctionType;
import com.zenberex.parse.VoteResultJsonParse;
import com.zenberex.parser.SoapParser;

import eu.erikw.PullToRefreshListView;

import java.util.ArrayList;

public class GetLiveDetailsVoteResponse extends AsyncTask<String, Void, String> {

	Context context;
	private ProgressDialog progressDialog;

	private String url;

	private PullToRefreshListView mPullToRefreshListView;

	FunctionType functionType;

	OnShowLiveDetailsVideoData liveDetailsVideoData;

	private OnShowLiveDetailsVoteData mVoteData;

	/**
	 * The match id is set by the constructor and read only when the envelope is built.
	 */
	private String match_id=null;

	public GetLiveDetailsVoteResponse(Context mContext, String url,
			PullToRefreshListView mListView, String match_id) {
		super();
		context = mContext;
		this.url = url;
		this.mPullToRefreshListView = mListView;
		this.match_id = match_id;
	}

	public void setLiveDetailsVoteData(OnShowLiveDetailsVoteData mVoteData) {
		this.mVoteData = mVoteData;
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
		// the match id is escaped so it cannot alter the SOAP envelope
		String soapbody="<?xml version=\"1.0\" encoding=\"utf-8\"?>"+
				"<soap:Envelope xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">"+
				"<soap:Body>"+
				"<GetVoteDetails xmlns=\"http://tempuri.org/\">"+
				"<match_id>"+TextUtils.htmlEncode(String.valueOf(this.match_id))+"</match_id>"+
				"</GetVoteDetails>"+
				"</soap:Body>"+
				"</soap:Envelope>";
		// The envelope above wraps the match id inside GetVoteDetails. htmlEncode turns an id such
		// as 12&3 into 12&amp;3. A null id goes through String.valueOf and is sent as the text
		// null.
		return SoapParser.getResponseCodeFromWebServiceBySoapBody(soapbody,url);
	}

	@Override
	protected void onPostExecute(String data) {
		super.onPostExecute(data);

		ArrayList<VoteResult> voteResults = new ArrayList<VoteResult>();

		try {
			// The listener gets the parser's return value directly. If parsing throws, it gets the
			// empty list allocated above.
			voteResults = VoteResultJsonParse.prepareListData(data,
					voteResults);
			progressDialog.dismiss();
		} catch (Exception e) {
			e.printStackTrace();
		}
		mVoteData.displayLiveDetailsVoteData(voteResults);
	}
}
