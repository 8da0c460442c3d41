/*
 * Posts one comment for a match. A fixed progress dialog covers the SOAP call on the background
 * thread, and onPostExecute closes it and shows a toast. On success it refreshes the comment list
 * of the starting screen, which must be a LiveDetailsActivity because of the cast there.
 */
package com.zenberex.asynctask;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.Toast;

import com.zenberex.LiveDetailsActivity;
import com.zenberex.R;
import com.zenberex.parser.SoapParser;
import com.zenberex.webservice.Webservices;

import org.json.JSONObject;

/**
 * Sends one AddCommentList SOAP request. No listener: it shows the result and, on success,
 * reloads the comment list of the LiveDetailsActivity it was started from.
 */
public class PostComment extends AsyncTask<Void, Void, Boolean> {

	Context mContext;
	ProgressDialog dialog;
	/**
	 * Each value passes through String.valueOf before escaping, so a null is sent as the text
	 * "null".
	 */
	private String user_id, match_id, comment;

	public PostComment(Context context, String user_id, String match_id, String comment) {
		this.mContext = context;
		this.user_id = user_id;
		this.match_id = match_id;
		this.comment = comment;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		dialog = new ProgressDialog(mContext);
		dialog.setMessage(mContext.getResources().getString(R.string.text_dialog_msg));
		dialog.show();
		dialog.setCancelable(false);
		// Neither back nor an outside tap closes the dialog, so only onPostExecute does.
		dialog.setCanceledOnTouchOutside(false);
	}

	@Override
	protected Boolean doInBackground(Void... params) {
		// htmlEncode escapes the comment text, so a comment containing <, > or & still yields
		// well-formed XML.
		String soapbody = "<?xml version=\"1.0\" encoding=\"utf-8\"?>" +
				"<soap:Envelope xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">" +
				"<soap:Body>" +
				"<AddCommentList xmlns=\"http://tempuri.org/\">" +
				"<user_id>" + TextUtils.htmlEncode(String.valueOf(user_id)) + "</user_id>" +
				"<match_id>" + TextUtils.htmlEncode(String.valueOf(match_id)) + "</match_id>" +
				"<comment>" + TextUtils.htmlEncode(String.valueOf(comment)) + "</comment>" +
				"</AddCommentList>" +
				"</soap:Body>" +
				"</soap:Envelope>";
		String json = SoapParser.getResponseCodeFromWebServiceBySoapBody(soapbody,
				Webservices.livedetails_post_comment);
		try {
			// An absent ResponseCode reads as "" and fails the test. A reply that cannot be parsed
			// throws and gives false, as any code but "200" does.
			return new JSONObject(json).optString("ResponseCode").equals("200");
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	@Override
	protected void onPostExecute(Boolean result) {
		super.onPostExecute(result);
		dialog.dismiss();
		if (result) {
			Toast.makeText(mContext, R.string.text_comment_success, Toast.LENGTH_SHORT).show();
			((LiveDetailsActivity) mContext).onCommentButtonClick();
		} else {
			Toast.makeText(mContext, R.string.text_comment_failed, Toast.LENGTH_SHORT).show();
		}
	}
}
