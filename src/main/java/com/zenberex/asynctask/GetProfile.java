/*
 * Reads one user's profile. doInBackground posts a SOAP envelope with the escaped user id, parses
 * the JSON reply and fills a GetProfileDetails. onPostExecute only closes the dialog and passes
 * that object on. Because parsing happens off the main thread, the listener receives a ready
 * object.
 */
package com.zenberex.asynctask;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.zenberex.Interface.OnShowGetProfile;
import com.zenberex.R;
import com.zenberex.base.GetProfileDetails;
import com.zenberex.parser.SoapParser;
import com.zenberex.webservice.Webservices;

import org.json.JSONObject;

/**
 * Fetches the user's name and photo link through a GetProfile SOAP call and passes them to the
 * listener set with setGetProfile. A failed call passes empty details.
 */
public class GetProfile extends AsyncTask<Void, Void, GetProfileDetails> {
	Context mContext;
	String userid;
	ProgressDialog dialog;
	OnShowGetProfile onShowGetProfile;

	public GetProfile(Context c, String userId) {
		mContext = c;
		userid = userId;
	}

	/**
	 * Must be set before the task completes, because onPostExecute calls it without a null check.
	 */
	public void setGetProfile(OnShowGetProfile getProfile) {
		this.onShowGetProfile = getProfile;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		dialog = new ProgressDialog(mContext);
		dialog.setMessage(mContext.getResources().getString(R.string.text_dialog_msg));
		dialog.show();
		// The user cannot close the dialog, so it lasts until onPostExecute.
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);
	}

	@Override
	protected GetProfileDetails doInBackground(Void... params) {
		String soapbody = "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n"
				+ "<soap:Envelope xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">\n"
				+ "<soap:Body>\n" + "<GetProfile xmlns=\"http://tempuri.org/\">\n"
				+ "<user_id>" + TextUtils.htmlEncode(String.valueOf(userid)) + "</user_id>" + "</GetProfile>\n"
				+ "</soap:Body>\n" + "</soap:Envelope>";

		String json = SoapParser.getResponseCodeFromWebServiceBySoapBody(soapbody,
				Webservices.getprofile_webservice);
		// Created before the call, so every path returns a non-null object. The setters below run
		// only when the code is 200.
		GetProfileDetails details = new GetProfileDetails();
		try {
			JSONObject jsonObject = new JSONObject(json);
			if (jsonObject.optString("ResponseCode").equals("200")) {
				// optString returns an empty string for a missing key, so a 200 reply without a
				// name or link still sets a value.
				details.setUser_Name(jsonObject.optString("User_Name"));
				details.setImage_Link(jsonObject.optString("Image_Link"));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return details;
	}

	@Override
	protected void onPostExecute(GetProfileDetails result) {
		super.onPostExecute(result);
		dialog.dismiss();
		onShowGetProfile.DisplayProfile(result);
	}
}
