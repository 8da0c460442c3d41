/*
 * Loads the comments of one match for one user. doInBackground posts a SOAP envelope with both ids
 * escaped to the comment service and returns the raw reply. onPostExecute parses it into
 * CommentList items and hands them to the listener. Back or a touch outside the progress dialog
 * cancels it.
 */
package com.zenberex.asynctask;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.zenberex.Interface.OnShowCommentList;
import com.zenberex.R;
import com.zenberex.base.CommentList;
import com.zenberex.parse.CommentListJsonParse;
import com.zenberex.parser.SoapParser;
import com.zenberex.webservice.Webservices;

import java.util.ArrayList;

/**
 * Posts a GetCommentList SOAP request for one match and passes the comments to the listener set
 * with setShowCommentList.
 */
public class GetCommentList extends AsyncTask<Void, Void, String> {

	Context context;
	private ProgressDialog progressDialog;
	private String match_id, user_id;
	private OnShowCommentList onShowCommentList;

	/**
	 * Only stores the ids; nothing is sent until the task runs.
	 */
	public GetCommentList(Context mContext, String match_id, String user_id) {
		this.context = mContext;
		this.match_id = match_id;
		this.user_id = user_id;
	}

	/**
	 * Must be set before the task completes, because onPostExecute calls it without a null check.
	 */
	public void setShowCommentList(OnShowCommentList showCommentList) {
		this.onShowCommentList = showCommentList;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		progressDialog = new ProgressDialog(context);
		// Cancelling the dialog cancels the task, so onPostExecute and the listener call are
		// skipped.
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
	protected String doInBackground(Void... params) {
		// String.valueOf keeps a null id from throwing; a null id is sent as the text null.
		String soapbody = "<?xml version=\"1.0\" encoding=\"utf-8\"?>" +
				"<soap:Envelope xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">" +
				"<soap:Body>" +
				"<GetCommentList xmlns=\"http://tempuri.org/\">" +
				"<match_id>" + TextUtils.htmlEncode(String.valueOf(this.match_id)) + "</match_id>" +
				"<user_id>" + TextUtils.htmlEncode(String.valueOf(this.user_id)) + "</user_id>" +
				"</GetCommentList>" +
				"</soap:Body>" +
				"</soap:Envelope>";
		return SoapParser.getResponseCodeFromWebServiceBySoapBody(soapbody,
				Webservices.livedetails_comment_webservice);
	}

	@Override
	protected void onPostExecute(String data) {
		super.onPostExecute(data);
		// Starts empty, so if the parser throws, the listener gets this empty list rather than
		// null.
		ArrayList<CommentList> commentLists = new ArrayList<CommentList>();
		try {
			commentLists = CommentListJsonParse.prepareListData(data, commentLists);
			progressDialog.dismiss();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Runs after every completed run, with either the parsed comments or the empty list from
		// above.
		onShowCommentList.DisplayUserCommentList(commentLists);
	}
}
