/*
 * Registers a user with a SOAP web service in the background and then picks a follow-up step on
 * the UI thread. onPreExecute shows a blocking progress dialog. doInBackground builds a
 * Registration envelope from the constructor values, sends it through SoapParser and reads the
 * JSON reply. onPostExecute dismisses the dialog, saves the returned user id to Prefs and branches
 * on the runtime class name of the context and on type. The userid field carries the result from
 * doInBackground to onPostExecute, which AsyncTask runs after the background step ends.
 */
package com.zenberex.asynctask;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.widget.Toast;

import com.zenberex.EditProfileActivity;
import com.zenberex.LiveDetailsActivity;
import com.zenberex.PostCommentActivity;
import com.zenberex.R;
import com.zenberex.other.AppData;
import com.zenberex.other.Prefs;
import com.zenberex.parser.SoapParser;
import com.zenberex.webservice.Webservices;

import org.json.JSONObject;

public class Registration extends AsyncTask<Void, Void, Boolean> {
	/**
	 * Set by the constructor, except userid, which only a successful doInBackground fills.
	 */
	String name, userid, photolink, facebookID, deviceId;
	ProgressDialog dialog;
	Context mContext;
	/**
	 * Read only when the context is LiveDetailsActivity; "awayvote", "homevote" and "comment" are
	 * matched ignoring case, and any other value starts no follow-up.
	 */
	private String type = null;
	Prefs mPrefs;

	public Registration(Context c, String Name, String FacebookID, String DeviceId,
			String PhotoLink, String type) {
		mContext = c;
		name = Name;
		photolink = PhotoLink;
		facebookID = FacebookID;
		deviceId = DeviceId;
		this.type = type;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		try {
			// If the message string is missing, the exception is only logged and the dialog is
			// created but never shown, so the later dismiss still has an object.
			dialog = new ProgressDialog(mContext);
			dialog.setMessage(mContext.getResources().getString(R.string.text_dialog_msg));
			dialog.show();
			// Not cancelable, so the dialog stays up until onPostExecute dismisses it.
			dialog.setCancelable(false);
			dialog.setCanceledOnTouchOutside(false);
		} catch (Resources.NotFoundException e) {
			e.printStackTrace();
		}
	}

	@Override
	protected Boolean doInBackground(Void... params) {
		// Each value goes through escapeXml so a character such as & or < cannot break the
		// envelope; a null value is written as the text "null" by concatenation.
		String soapbody = "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n"
				+ "<soap:Envelope xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">\n"
				+ "<soap:Body>\n" + "<Registration xmlns=\"http://tempuri.org/\">\n"
				+ "<Name>" + escapeXml(name) + "</Name>\n" + "<FacebookIdOrTwitterId>" + escapeXml(facebookID)
				+ "</FacebookIdOrTwitterId>" + "<deviceid>" + escapeXml(deviceId) + "</deviceid>"
				+ "<image_link>" + escapeXml(photolink) + "</image_link>" + "</Registration>\n"
				+ "</soap:Body>\n" + "</soap:Envelope>";

		// A null or non-JSON reply makes the JSONObject constructor throw inside the try, which
		// returns false.
		String json = SoapParser.getResponseCodeFromWebServiceBySoapBody(soapbody,
				Webservices.userregistration);
		try {
			JSONObject jsonObject = new JSONObject(json);
			// optString turns a numeric 200 into "200" as well, so either form passes; a missing
			// key gives "" and fails.
			if (jsonObject.optString("ResponseCode").equals("200")) {
				// A missing User_id is stored as "".
				userid = jsonObject.optString("User_id");
				return true;
			} else {
				return false;
			}
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	@SuppressLint({ "InlinedApi", "NewApi" })
	@Override
	protected void onPostExecute(Boolean result) {
		super.onPostExecute(result);
		dialog.dismiss();
		if (result) {
			mPrefs = new Prefs(mContext);
			mPrefs.setUserId(userid);
			// getClass().toString() gives "class " plus the full name, so contains matches on the
			// simple name; these checks are separate ifs, not else-ifs.
			if (mContext.getClass().toString().contains("DashboardActivity")) {
				mContext.startActivity(new Intent(mContext, EditProfileActivity.class));
			}
			if (mContext.getClass().toString().contains("LiveDetailsActivity")) {
				if (AppData.isOnline(mContext)) {
					if (type.equalsIgnoreCase("awayvote")) {
						// Passes awayTeamId before homeTeamId; the homevote branch swaps the two.
						GiveVote giveVote = new GiveVote(mContext, mPrefs.getUserId(),
								LiveDetailsActivity.matchId,
								LiveDetailsActivity.awayTeamId,
								LiveDetailsActivity.homeTeamId);
						// From HONEYCOMB on, the thread-pool executor lets the vote run beside
						// other tasks instead of waiting in the default serial queue.
						if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
							giveVote.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
						} else {
							giveVote.execute();
						}
					} else if (type.equalsIgnoreCase("homevote")) {
						GiveVote giveVote = new GiveVote(mContext, mPrefs.getUserId(),
								LiveDetailsActivity.matchId,
								LiveDetailsActivity.homeTeamId,
								LiveDetailsActivity.awayTeamId);
						if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
							giveVote.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
						} else {
							giveVote.execute();
						}
					} else if (type.equalsIgnoreCase("comment")) {
						PostCommentActivity postCommentDialog = new PostCommentActivity(mContext);
						postCommentDialog.show();
					}
				} else {
					// The user id is already saved by now; only the follow-up action is skipped.
					Toast.makeText(
							mContext,
							mContext.getResources().getString(
									R.string.text_nointernet), Toast.LENGTH_SHORT).show();
				}
			}
			// Shown for every success, with the id read back from a new Prefs instance.
			Toast.makeText(
					mContext,
					mContext.getResources().getString(R.string.text_registeredsucess)
							+ new Prefs(mContext).getUserId(), Toast.LENGTH_SHORT).show();
			// Finishing the LoginDialog activity closes it once registration succeeds.
			if (mContext.getClass().toString().contains("LoginDialog")) {
				((Activity) mContext).finish();
			}
		} else {
			// On failure Prefs is left untouched.
			Toast.makeText(mContext,
					mContext.getResources().getString(R.string.text_register_failed),
					Toast.LENGTH_SHORT).show();
		}
	}

	// Escapes XML special characters; null is passed through unchanged.
	private static String escapeXml(String value) {
		if (value == null) {
			return null;
		}
		// & is replaced first so the & inside later entities is not escaped again: "a<b" becomes
		// "a&lt;b", not "a&amp;lt;b".
		return value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
				.replace("\"", "&quot;").replace("'", "&apos;");
	}
}
