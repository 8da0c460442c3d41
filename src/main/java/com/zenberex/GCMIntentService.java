/*
 * Handles Google Cloud Messaging callbacks: a new registration id is recorded and reported to the
 * server, and incoming or deleted-message events become a status-bar notification that opens
 * DashboardActivity. onRegistered has to run before loadcontentforaddnotification, because it
 * stores the Context in mContext that the request and its toast use, and it writes
 * AppData.regValue, which the request reads. Prefs keeps the last id sent, so an unchanged id is
 * not reported again.
 */
package com.zenberex;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.widget.Toast;

import com.google.android.gcm.GCMBaseIntentService;
import com.zenberex.asynctask.GetNotificationAddResponse;
import com.zenberex.other.AppData;
import com.zenberex.other.Prefs;
import com.zenberex.webservice.Webservices;

public class GCMIntentService extends GCMBaseIntentService {
	private static final String TAG = "GCMIntentService";

	Context mContext;
	Prefs prefs = null;
	public GCMIntentService() 
	{
		super("YOUR_GCM_SENDER_ID");
	}

	@Override
	protected void onRegistered(Context context, String registrationId) 
	{
		mContext = context;		
		// Stored before the change check, so the request below sends the new id even while Prefs
		// still holds an older one.
		AppData.regValue = registrationId;		
		Log.i(TAG, "Device registered");
		CommonUtilities.displayMessage(context, "Device registered: regId = " + registrationId);

		if (prefs == null)
			prefs = new Prefs(context);
		// Only tell the server when the registration id has changed. The id is stored only when it
		// is sent, so one that arrives offline is sent with the next registration.
		if (!prefs.getRegistrationId().equals(registrationId)) {
			if (AppData.isOnline(context)) {
				prefs.setRegistrationId(registrationId);
			}
			loadcontentforaddnotification(Webservices.notification_add_webservice,"");
		}
	}

	@Override
	protected void onUnregistered(Context context, String registrationId) 
	{
		Log.i(TAG, "Device unregistered");		
	}

	@Override
	protected void onMessage(Context context, Intent intent) 
	{
		Log.i(TAG, "Received message");
		Bundle extras=intent.getExtras();
		String msg=extras.getString("Message");

		generateNotification(context, msg);
	}

	@Override
	protected void onDeletedMessages(Context context, int total) 
	{
		Log.i(TAG, "Received deleted messages notification");
		// Deleted-message events show a fixed text in the same notification slot as pushed
		// messages.
		String message = "onDeletedMessages";
		generateNotification(context, message);		
	}

	@Override
	public void onError(Context context, String errorId) 
	{
		Log.i(TAG, "Received error: " + errorId);
	}

	@Override
	protected boolean onRecoverableError(Context context, String errorId) 
	{
		Log.i(TAG, "Received recoverable error: " + errorId);
		return super.onRecoverableError(context, errorId);
	}	

	private static void generateNotification(Context context, String message)
	{				
		int icon = R.drawable.ic_launcher_notification;

		NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		Intent notificationIntent=new Intent(context, DashboardActivity.class);		
		// CLEAR_TOP with SINGLE_TOP reuses a DashboardActivity already on the stack instead of
		// stacking another copy, and NEW_TASK is needed because the intent is started from outside
		// an activity.
		notificationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_SINGLE_TOP|Intent.FLAG_ACTIVITY_NEW_TASK);

		int requestID = 998;
		PendingIntent pIntent = PendingIntent.getActivity(context, requestID,notificationIntent, 0);

		Notification noti = new Notification.Builder(context)
		.setContentTitle(context.getString(R.string.app_name))
		.setContentText(message)
		.setSmallIcon(icon)
		.setContentIntent(pIntent)
		.build(); 

		// AUTO_CANCEL removes the notification once tapped; since every call uses the same notify
		// id, a new message replaces the one still shown rather than adding another.
		noti.flags |= Notification.FLAG_AUTO_CANCEL;
		notificationManager.notify(998, noti);
	}


	/* Notification add request:
	 * sends the registration id and device id to the server
	 * */
	public void loadcontentforaddnotification(String url,String teamIds)
	{
		if(AppData.isOnline(mContext))
		{
			// Stays empty if reading the device id throws, for example without phone-state
			// permission, and the request is still sent.
			String deviceliveID="";
			TelephonyManager tel = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);		

			try{
				deviceliveID=tel.getDeviceId();
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
			
			// The second argument joins the registration id and device id with three commas: id
			// abc and device 123 give abc,,,123, or abc,,, when no device id could be read.
			GetNotificationAddResponse getNotificationAddResponse=new GetNotificationAddResponse(mContext,url,AppData.regValue+",,,"+deviceliveID,"1","1","0","0","1","1","0","","1","3");
			// The thread pool is named explicitly because from Honeycomb on plain execute queues
			// tasks behind each other on one serial executor.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) 
			{
				getNotificationAddResponse.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            } 
			else 
			{
				getNotificationAddResponse.execute();
            }	
			
		}
		else
		{
			// The callbacks run on the service's worker thread, which has no looper for a toast.
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				public void run() {
					Toast.makeText(mContext,getResources().getString(R.string.text_nointernet), Toast.LENGTH_SHORT).show();
				}
			});
		}
	}
}
