/*
 * Shows the per-event alert settings for one match or team and sends them back to the server.
 * onCreate reads match_team_Id and id_type from the intent and starts GetNotificationPageResponse.
 * Its reply comes back through displayNotificationData with a list, which sets the push toggle
 * from the first entry and fills the adapter. Tapping rel_right builds a save request from the
 * adapter rows and the toggle value, and the reply to it arrives in the boolean
 * displayNotificationData, which closes the screen. pushEnableDisable holds the shared "1"/"0"
 * toggle state, written by the switch listener, onToggleClicked and the loaded data.
 */
package com.zenberex;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.google.analytics.tracking.android.EasyTracker;
import com.zenberex.Interface.OnShowNotificationAddData;
import com.zenberex.Interface.OnShowNotificationData;
import com.zenberex.adapter.CustomNotificationAlertListAdapter;
import com.zenberex.asynctask.GetNotificationAddResponse;
import com.zenberex.asynctask.GetNotificationPageResponse;
import com.zenberex.base.NotificationAlertbase;
import com.zenberex.other.AppData;
import com.zenberex.webservice.Webservices;

import java.util.ArrayList;

public class NotificationAlertActivity extends Activity implements OnShowNotificationData,OnShowNotificationAddData{
	ListView listView=null;
	/**
	 * Stays "0" until the loaded status or the toggle changes it.
	 */
	String pushEnableDisable="0";
	ToggleButton switch_onOff;
	private ArrayList<NotificationAlertbase> arrayList;
	String match_team_Id;
	String id_type;
	RelativeLayout rel_right;
	private TextView header_text;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_notification_alert);
		// Both extras are passed unchanged to the fetch and save requests; either one is null if
		// the intent lacks it.
		match_team_Id=getIntent().getStringExtra("match_team_Id");
		id_type=getIntent().getStringExtra("id_type");
		// Started before listView and switch_onOff are looked up. displayNotificationData needs
		// both, so the reply must not be delivered before onCreate finishes.
		loadcontent( Webservices.notification_get_webservice);
		listView=(ListView) findViewById(R.id.notification_alert_list);
		header_text = (TextView) findViewById(R.id.header_text);
		rel_right = (RelativeLayout) findViewById(R.id.rel_right);
		
		header_text.setText("إعداد التنبيهات");
		AppData.setFont(this, (TextView) findViewById(R.id.notification_alert_header));
		AppData.setFont(this, header_text);
		
		switch_onOff=(ToggleButton) findViewById(R.id.notification_alert_switch);
		// Off until the server status arrives. The listener is registered after this call, so this
		// setChecked does not change pushEnableDisable.
		switch_onOff.setChecked(false);
		switch_onOff.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
		    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
		    	if (isChecked) {
		    		pushEnableDisable="1";
		    	} else {
		    		pushEnableDisable="0";
		    	}
		    }
		});
		rel_right.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				loadcontentforaddnotification( Webservices.notification_add_webservice);
			}
		});
	}
	/**
	 * When online, starts the settings fetch with the match or team id, AppData.regValue and
	 * id_type, using the thread pool from Honeycomb on. When offline, it only shows a toast. The
	 * try around the device id call keeps a failure there from stopping the fetch.
	 */
	@SuppressLint("NewApi")
	public void loadcontent(String url) {
		if (AppData.isOnline(this)) {
			TelephonyManager tel = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
			try {
				tel.getDeviceId();
			} catch (Exception e) {
			e.printStackTrace();
		}
			GetNotificationPageResponse getNotificationPageResponse = new GetNotificationPageResponse(this, url,match_team_Id,AppData.regValue,id_type);
			getNotificationPageResponse.setNotificationData(this);
			if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.HONEYCOMB){
				getNotificationPageResponse.executeOnExecutor(android.os.AsyncTask.THREAD_POOL_EXECUTOR);
			}else{
				getNotificationPageResponse.execute();
			}
		}else{
			Toast.makeText(NotificationAlertActivity.this, getResources().getString(R.string.text_nointernet), Toast.LENGTH_SHORT).show();
		}
	}
	/**
	 * Reads each option's status from the adapter's list; before the list has been loaded nothing
	 * is sent. Names must match exactly, including the trailing space in "Start match ". Options
	 * not found are sent as "0".
	 */
	@SuppressLint("NewApi")
	public void loadcontentforaddnotification(String url) {
		// Each status starts at "0" and stays "0" if no row carries its exact name.
		String mEveryGoal ="0",mRedCard="0",mYellowCard="0",mStartMatch ="0",mBetweenMatch ="0",mResult="0";
		if (listView.getAdapter() == null) {
			return;
		}
		if (AppData.isOnline(this)) {
			// This cast relies on displayNotificationData being the only place an adapter is set
			// on the list.
			ArrayList<NotificationAlertbase> arrayList=((CustomNotificationAlertListAdapter)listView.getAdapter()).getmArrayList();
			for (int i = 0; i < arrayList.size(); i++) {
				if (arrayList.get(i).getName().equals("Every Goal")) {
					mEveryGoal =arrayList.get(i).getmStatus();
				} else if (arrayList.get(i).getName().equals("Red card")) {
					mRedCard= arrayList.get(i).getmStatus();
				} else if (arrayList.get(i).getName().equals("Yellow card")) {
					mYellowCard = arrayList.get(i).getmStatus();
				} else if (arrayList.get(i).getName().equals("Start match ")) {
					mStartMatch =arrayList.get(i).getmStatus();
				} else if (arrayList.get(i).getName().equals("Between match")) {
					mBetweenMatch = arrayList.get(i).getmStatus();
				} else if (arrayList.get(i).getName().equals("Result")) {
					mResult = arrayList.get(i).getmStatus();
				}
			}
			TelephonyManager tel = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
			String emiId = "";
			try {
				emiId = tel.getDeviceId();
			} catch (Exception e) {
			e.printStackTrace();
		}
			// The first identifier joins AppData.regValue and the device id with ",,,". For
			// example, "abc" and "123" give "abc,,,123". The device id part is empty if reading it
			// failed.
			GetNotificationAddResponse getNotificationAddResponse = new GetNotificationAddResponse(this, url,AppData.regValue + ",,," + emiId,pushEnableDisable,mEveryGoal,mRedCard,mYellowCard,mResult,mStartMatch,mBetweenMatch,match_team_Id,id_type,"0");
			getNotificationAddResponse.setNotificationData(this);
			if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.HONEYCOMB){
				getNotificationAddResponse.executeOnExecutor(android.os.AsyncTask.THREAD_POOL_EXECUTOR);
			}else{
				getNotificationAddResponse.execute();
			}
		}else{
			Toast.makeText(NotificationAlertActivity.this, getResources().getString(R.string.text_nointernet), Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Sets pushEnableDisable from the state of the passed toggle, the same way the checked-change
	 * listener does.
	 */
	public void onToggleClicked(View view) {
		// Is the toggle on?
		boolean on = ((ToggleButton) view).isChecked();
		if (on) {
			pushEnableDisable="1";
		} else {
			pushEnableDisable="0";
		}
	}
	@Override
	public void displayNotificationData(ArrayList<NotificationAlertbase> notificationDetailsArrayList) {
		// The first element carries the overall push status: "0" means off and anything else means
		// on. It is removed before the rest go to the adapter. A failed load gives an empty list,
		// and the screen then stays without settings to save.
		if (notificationDetailsArrayList.size() <= 0) {
			Toast.makeText(this, R.string.text_nodata, Toast.LENGTH_SHORT).show();
			return;
		}
		NotificationAlertbase notificationAlertbase=notificationDetailsArrayList.get(0);
		if (notificationAlertbase.getmStatus().equals("0")) {
			// setChecked fires the listener registered in onCreate only when the state actually
			// changes. pushEnableDisable is therefore also set directly for the case where the
			// toggle already matches.
			switch_onOff.setChecked(false);
			pushEnableDisable="0";
		} else {
			switch_onOff.setChecked(true);
			pushEnableDisable="1";
		}
		notificationDetailsArrayList.remove(0);
		CustomNotificationAlertListAdapter adapter=new CustomNotificationAlertListAdapter(this, notificationDetailsArrayList);
		listView.setAdapter(adapter);
	}
	@Override
	public void displayNotificationData(boolean addData) {
		finish();
		overridePendingTransition(0, 0);
	}
	/**
	 * The analytics start in onStart pairs with the stop in onStop.
	 */
	@Override
	public void onStart() {
		super.onStart();	
		EasyTracker.getInstance(this).activityStart(this);
	}

	@Override
	public void onStop() {
		super.onStop();	
		EasyTracker.getInstance(this).activityStop(this);
	}
	
}
