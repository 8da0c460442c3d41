/*
 * Saves a device's notification settings on a SOAP web service in the background and reports
 * whether the save succeeded to whichever of three screens started it. The constructor only stores
 * the settings as strings. onPreExecute shows a blocking progress dialog unless the update status
 * is "3". doInBackground builds the AddNotificationSettingsWithType envelope and posts it to the
 * URL. onPostExecute picks the listener from the context's class name and dismisses the dialog, so
 * the caller must set the listener that matches its activity before the task finishes.
 */
package com.zenberex.asynctask;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.zenberex.Interface.OnShowAddFavouriteTeamData;
import com.zenberex.Interface.OnShowNotificationAddData;
import com.zenberex.Interface.OnShowSelectTeamData;
import com.zenberex.R;
import com.zenberex.parser.SoapParser;

public class GetNotificationAddResponse extends AsyncTask<String, Void, String> {

	/**
	 * Request fields; each is sent as the text of the same-named element in the SOAP body.
	 * mUpdateStatus also decides whether a dialog is shown, so it must not be null.
	 */
	private String mUrl, mdeviceid, mEnableDisablePushNotification, mEveryGoal,
			mRedCard, mYellowcard, mResult, mStartMatch, mBetweenMatch, mfav_id,
			mid_type, mUpdateStatus;

	Context mContext;
	private ProgressDialog progressDialog;

	/**
	 * Only one of these three listeners is used per run, chosen from the context's class in
	 * onPostExecute, and each has its own setter.
	 */
	OnShowNotificationAddData onShowNotificationAddData;
	OnShowAddFavouriteTeamData onShowAddFavouriteTeamData;
	OnShowSelectTeamData onShowSelectTeamData;

	/**
	 * Only stores the values; nothing is sent until execute() runs the task.
	 */
	public GetNotificationAddResponse(Context context, String url,
			String deviceid, String EnableDisablePushNotification,
			String EveryGoal, String RedCard, String Yellowcard, String Result,
			String StartMatch, String BetweenMatch, String fav_id,
			String id_type, String UpdateStatus) {
		this.mContext = context;
		this.mUrl = url;
		this.mdeviceid = deviceid;
		this.mEnableDisablePushNotification = EnableDisablePushNotification;
		this.mEveryGoal = EveryGoal;
		this.mRedCard = RedCard;
		this.mYellowcard = Yellowcard;
		this.mResult = Result;
		this.mStartMatch = StartMatch;
		this.mBetweenMatch = BetweenMatch;
		this.mfav_id = fav_id;
		this.mid_type = id_type;
		this.mUpdateStatus = UpdateStatus;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// update status "3" runs silently, without a progress dialog
		if (!mUpdateStatus.equals("3")) {
			progressDialog = new ProgressDialog(mContext);
			progressDialog.setMessage(mContext.getResources().getString(
					R.string.text_dialog_msg));
			progressDialog.show();
			progressDialog.setCancelable(false);
			progressDialog.setCanceledOnTouchOutside(false);
		}
	}

	@Override
	protected String doInBackground(String... params) {

		// Values go verbatim between their tags, so each must already be text that XML accepts.
		// device_type is always sent as android.
		String soapbody = "<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body><AddNotificationSettingsWithType xmlns=\"http://tempuri.org/\"><deviceid>"
				+ mdeviceid
				+ "</deviceid><EnableDisablePushNotification>"
				+ mEnableDisablePushNotification
				+ "</EnableDisablePushNotification><EveryGoal>"
				+ mEveryGoal
				+ "</EveryGoal><RedCard>"
				+ mRedCard
				+ "</RedCard><Yellowcard>"
				+ mYellowcard
				+ "</Yellowcard><Result>"
				+ mResult
				+ "</Result><StartMatch>"
				+ mStartMatch
				+ "</StartMatch><BetweenMatch>"
				+ mBetweenMatch
				+ "</BetweenMatch><fav_id>"
				+ mfav_id
				+ "</fav_id><id_type>"
				+ mid_type
				+ "</id_type><UpdateStatus>"
				+ mUpdateStatus
				+ "</UpdateStatus><device_type>android</device_type></AddNotificationSettingsWithType></soap:Body></soap:Envelope>";

		// Afterwards only whether this returns null matters; the content of the reply is never
		// read.
		return SoapParser.getResponseCodeFromWebServiceBySoapBody(soapbody,
				mUrl);

	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		// Any non-null reply counts as a successful save. For example, an empty string still gives
		// true, and null gives false.
		boolean isAdd = false;

		if (result != null) {
			isAdd = true;
		}
		// getClass().toString() yields "class " plus the full class name, so a substring match
		// picks the screen. Only these three contexts get a callback.
		if (mContext.getClass().toString()
				.contains("SelecttheteamsActivity")) {
			onShowSelectTeamData.displaySelectTeamData(isAdd);
			// The dialog is null when the update status was "3", so each branch checks it before
			// dismissing.
			if (progressDialog != null) {
				progressDialog.dismiss();
			}

		} else if (mContext.getClass().toString()
				.contains("FavoriteActivity")) {
			onShowAddFavouriteTeamData.displayFavouriteTeamData(isAdd);
			if (progressDialog != null) {
				progressDialog.dismiss();
			}

		} else if (mContext.getClass().toString()
				.contains("NotificationAlertActivity")) {
			onShowNotificationAddData.displayNotificationData(isAdd);
			if (progressDialog != null) {
				progressDialog.dismiss();
			}
		}

	}

	public void setNotificationData(
			OnShowNotificationAddData onShowNotificationAddData) {
		this.onShowNotificationAddData = onShowNotificationAddData;
	}

	/**
	 * Despite the name, this sets the listener used when the context is a SelecttheteamsActivity.
	 */
	public void setFavariteTeamData(
			OnShowSelectTeamData onShowSelectTeamData) {
		this.onShowSelectTeamData = onShowSelectTeamData;
	}

	/**
	 * Sets the listener used when the context is a FavoriteActivity.
	 */
	public void setFavariteTeamFromAddData(
			OnShowAddFavouriteTeamData onShowAddFavouriteTeamData) {
		this.onShowAddFavouriteTeamData = onShowAddFavouriteTeamData;
	}
}
