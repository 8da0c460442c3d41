/*
 * Sends the edited profile in one SOAP envelope behind a progress dialog. doInBackground builds
 * the body with each value HTML-escaped, posts it and reads ResponseCode from the JSON reply.
 * onPostExecute closes the dialog, shows a toast and, on success, finishes the host. The Context
 * passed in must therefore be an Activity.
 */
package com.zenberex.asynctask;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.Toast;

import com.zenberex.R;
import com.zenberex.parser.SoapParser;
import com.zenberex.webservice.Webservices;

import org.json.JSONObject;

/**
 * Saves the user's name and photo (a Base64 JPEG, or "" to keep the old one) through an EditProfile
 * SOAP call, shows the result in a toast and closes the host screen on success.
 */
public class EditProfileDetails extends AsyncTask<Void, Void, Boolean> {
	Context mContext;
	String name, photolink, userid;
	ProgressDialog dialog;

	public EditProfileDetails(Context c, String Name, String PhotoLink, String userId) {
		mContext = c;
		name = Name;
		photolink = PhotoLink;
		userid = userId;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		dialog = new ProgressDialog(mContext);
		dialog.setMessage(mContext.getResources().getString(R.string.text_dialog_msg));
		dialog.show();
		// Neither back nor a touch outside closes the dialog, so it stays until onPostExecute.
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);
	}

	@Override
	protected Boolean doInBackground(Void... params) {
		// htmlEncode escapes characters such as < and & so a value cannot break the XML.
		// String.valueOf turns a null value into the text null instead of throwing.
		String soapbody = "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n"
				+ "<soap:Envelope xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">\n"
				+ "<soap:Body>\n" + "<EditProfile xmlns=\"http://tempuri.org/\">\n"
				+ "<user_id>" + TextUtils.htmlEncode(String.valueOf(userid)) + "</user_id>"
				+ "<Name>" + TextUtils.htmlEncode(String.valueOf(name)) + "</Name>"
				+ "<image_link>" + TextUtils.htmlEncode(String.valueOf(photolink)) + "</image_link>"
				+ "</EditProfile>\n" + "</soap:Body>\n" + "</soap:Envelope>";

		String json = SoapParser.getResponseCodeFromWebServiceBySoapBody(soapbody,
				Webservices.editprofile_webservice);
		try {
			// Only the exact string 200 counts as success. A missing code, a non-JSON reply or a
			// null reply all end as false.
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
			Toast.makeText(mContext, mContext.getResources().getString(R.string.text_profile_saved),
					Toast.LENGTH_SHORT).show();
			((Activity) mContext).finish();
		} else {
			Toast.makeText(mContext, mContext.getResources().getString(R.string.text_profile_save_failed),
					Toast.LENGTH_SHORT).show();
		}
	}
}
