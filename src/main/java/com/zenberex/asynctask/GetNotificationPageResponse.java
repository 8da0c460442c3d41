/*
 * Runs in three steps: onPreExecute shows a progress dialog on the UI thread, doInBackground
 * builds and posts the SOAP envelope on a worker thread, and onPostExecute parses the reply and
 * hands the list back on the UI thread. setNotificationData has to be called before execute,
 * because onPostExecute calls the listener with no null check. If the dialog is cancelled, the
 * task is cancelled, AsyncTask skips onPostExecute and the listener is never called.
 */
package com.zenberex.asynctask;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.zenberex.Interface.OnShowNotificationData;
import com.zenberex.R;
import com.zenberex.base.NotificationAlertbase;
import com.zenberex.parse.NotificationJsonParse;
import com.zenberex.parser.SoapParser;

import java.util.ArrayList;

/**
 * Posts a GetNotificationSetting SOAP request for one match or team and passes the alert settings,
 * the push switch first, to the listener set with setNotificationData.
 */
public class GetNotificationPageResponse extends AsyncTask<String, Void, String> {

	Context context;
	private ProgressDialog progressDialog;
	private String url, fav_id, deviceid, id_type;
	private OnShowNotificationData onShowNotificationData;

	public GetNotificationPageResponse(Context mContext, String url, String fav_id,
			String deviceid, String id_type) {
		this.context = mContext;
		this.url = url;
		this.fav_id = fav_id;
		this.deviceid = deviceid;
		this.id_type = id_type;
	}

	public void setNotificationData(OnShowNotificationData notificationData) {
		this.onShowNotificationData = notificationData;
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
		// Set after show, so a touch outside the dialog also cancels it, which runs the cancel
		// listener above and stops the task.
		progressDialog.setCanceledOnTouchOutside(true);
	}

	@Override
	protected String doInBackground(String... params) {
		// String.valueOf turns a null field into the text "null" instead of throwing. htmlEncode
		// escapes markup characters so a value cannot break the envelope; for example, fav_id
		// "a&b" is sent as "a&amp;b".
		String soapbody="<?xml version=\"1.0\" encoding=\"utf-8\"?>"+
				"<soap:Envelope xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">"+
				"<soap:Body>"+
				"<GetNotificationSetting xmlns=\"http://tempuri.org/\">"+
				"<fav_id>"+TextUtils.htmlEncode(String.valueOf(fav_id))+"</fav_id>"+
				"<deviceid>"+TextUtils.htmlEncode(String.valueOf(deviceid))+"</deviceid>"+
				"<id_type>"+TextUtils.htmlEncode(String.valueOf(id_type))+"</id_type>"+
				"</GetNotificationSetting>"+
				"</soap:Body>"+
				"</soap:Envelope>";
		return SoapParser.getResponseCodeFromWebServiceBySoapBody(soapbody,url);
	}

	@Override
	protected void onPostExecute(String data) {
		super.onPostExecute(data);
		ArrayList<NotificationAlertbase> notificationList = new ArrayList<NotificationAlertbase>();
		try {
			// If the parser throws, notificationList keeps the empty list made on the line above;
			// a null return is handled below.
			notificationList = NotificationJsonParse.prepareNewstData(data, notificationList);
		} catch (Exception e) {
			e.printStackTrace();
		}
		progressDialog.dismiss();
		// Nothing parsed (no reply or malformed data): the listener gets an empty list.
		if (notificationList == null) {
			notificationList = new ArrayList<NotificationAlertbase>();
		}
		onShowNotificationData.displayNotificationData(notificationList);
	}
}
