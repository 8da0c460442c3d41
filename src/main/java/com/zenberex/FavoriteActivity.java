/*
 * Loads a list of championships with their teams from a web service on a background task and shows
 * it as an expandable list with every group held open. save() walks the adapter's items and
 * gathers each child whose isClick() is true. It stores those teams in Prefs as a JSON array
 * string and sends their IDs, with the device ID, to the notification-add service. The activity
 * closes once that request reports back through displayFavouriteTeamData, or at once when no team
 * is checked. The ad view and analytics tracking follow the activity lifecycle.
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
import android.view.Window;
import android.widget.ExpandableListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.zenberex.Interface.OnShowAddFavouriteTeamData;
import com.zenberex.Interface.OnShowFavoriteData;
import com.zenberex.adapter.CustomFavoriteDetailsListAdapter;
import com.zenberex.asynctask.GetFavoritePageRespomse;
import com.zenberex.asynctask.GetNotificationAddResponse;
import com.zenberex.base.FavoriteDetails;
import com.zenberex.other.AppData;
import com.zenberex.other.Prefs;
import com.zenberex.webservice.Webservices;

import java.util.ArrayList;

import org.json.JSONObject;

public class FavoriteActivity extends Activity  implements OnShowFavoriteData,OnShowAddFavouriteTeamData{

	/**
	 * Set only inside displayFavoriteDetailsData, so save() can run only after the list has
	 * loaded.
	 */
	ExpandableListView liveListView;
	private TextView header_text;
	private AdView mAdView ;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_favorite);
		header_text=(TextView)findViewById(R.id.header_text);
		header_text.setText("إختر فريقك المفضل");
		// Look up the AdView as a resource and load a request. 
	    mAdView = (AdView) this.findViewById(R.id.adView); 
	    AdRequest adRequest = new AdRequest.Builder().build(); 
	    mAdView.loadAd(adRequest); 
	    loadcontent("http://sportsdata.example/GetChampionTeamsList.aspx");
	}
	
	@SuppressLint("NewApi")
	public void loadcontent(String URL){
		if(AppData.isOnline(FavoriteActivity.this)){
			GetFavoritePageRespomse mFavoritePageResponse=new GetFavoritePageRespomse(FavoriteActivity.this,URL);
			mFavoritePageResponse.setFavoriteData(FavoriteActivity.this);
			// From Honeycomb on, plain execute() runs tasks one at a time on a serial executor, so
			// the thread pool is used to let this fetch run alongside other tasks.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				mFavoritePageResponse.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
			} else {
				mFavoritePageResponse.execute();
			}
		}
		else{
			// When offline no task starts, so the list is never filled and liveListView stays
			// unset.
			Toast.makeText(FavoriteActivity.this,getResources().getString(R.string.text_nointernet), Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void displayFavoriteDetailsData(
			ArrayList<FavoriteDetails> favoritedetailslist) {
		System.out.print(10);
		liveListView = (ExpandableListView)findViewById(R.id.favorite_exp_listview);
	    
		CustomFavoriteDetailsListAdapter adapter=new CustomFavoriteDetailsListAdapter(FavoriteActivity.this,favoritedetailslist);
	    adapter.notifyDataSetChanged();
		// Returning true consumes the click, so the default expand/collapse never runs and the
		// groups opened by the loop below stay open.
		liveListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

			@Override
			public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition,
			                                long id) {
				return true;
			}
		});
		liveListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
			@Override
			public boolean onChildClick(ExpandableListView parent, View v, int groupPosition,
					int childPosition, long id) {
				 Context context = getApplicationContext();
				 CharSequence text = "groupPosition"+groupPosition+"childPosition"+childPosition;
				 int duration = Toast.LENGTH_SHORT;

				 Toast toast = Toast.makeText(context, text, duration);
				 toast.show();
				// Returning false keeps the default child-click handling after the toast.
				return false;
			}
		});
		// Set Adapter to list object
		liveListView.setAdapter(adapter);


		// expandGroup needs the adapter in place, so this loop must follow setAdapter.
		for(int i=0; i < adapter.getGroupCount(); i++)
			liveListView.expandGroup(i);
	}
	/**
	 * Builds the JSON from the checked children in adapter order. With teams (A, 3) and (B, 12)
	 * checked, teamIds becomes "3,12" and the stored string is [{"TeamName": "A","TeamID":
	 * "3"},{"TeamName": "B","TeamID":  "12"}]. JSONObject.quote escapes team names, but IDs are
	 * inserted as they are.
	 */
	public void save(){
		
		String teamIds="";//1,2,3,12......
		String Json="";
		String JsonTeamObject="";
		
		ArrayList<FavoriteDetails> list=((CustomFavoriteDetailsListAdapter)liveListView.getExpandableListAdapter())
			 .getArrayList();
		
		for(int i=0;i<list.size();i++){
			for(int j=0;j<list.get(i).getFavoriteChildDetails().size();j++){
				
				if(list.get(i).getFavoriteChildDetails().get(j).isClick()){
					String teamname="\"TeamName\": "+JSONObject.quote(list.get(i).getFavoriteChildDetails().get(j).getTeamName());
					String teamid="\"TeamID\":  "+"\""+list.get(i).getFavoriteChildDetails().get(j).getTeamID()+"\"";
					teamIds+=list.get(i).getFavoriteChildDetails().get(j).getTeamID()+",";
					
					JsonTeamObject="{"+teamname+","+teamid+"}"+",";
					Json+=JsonTeamObject;
				}
				
			}
		}
		String final_string="";
		if(!Json.equalsIgnoreCase(""))
		{
			// Drops the comma left after the last object. It is guarded because substring on an
			// empty string would throw.
			final_string=Json.substring(0,Json.length()-1);
		}
		
		 // Wrapping after the trim means an empty selection is still stored, as "[]".
		 final_string="["+final_string+"]";
		//saving JSON data to preference
		Prefs pref=new Prefs(FavoriteActivity.this);
		pref.setTeamIds(final_string);
		
		// The notification request is sent only when at least one team was checked. Its ID list
		// loses its trailing comma the same way as the JSON.
		if(!teamIds.equals(""))
		{
			teamIds=teamIds.substring(0, teamIds.length()-1);
			loadcontentforaddnotification(Webservices.notification_add_webservice,teamIds);
		}
		else
		{
			finish();
		}
	}
	
	public void loadcontentforaddnotification(String URL,String teamIds){
		if(AppData.isOnline(FavoriteActivity.this)){
			TelephonyManager tel = (TelephonyManager)this.getSystemService(Context.TELEPHONY_SERVICE);
	        String emiId ="";
			try{
				// If this call throws, the exception is only logged and an empty device ID is
				// still sent.
				emiId=tel.getDeviceId();
			}catch(Exception e){
				e.printStackTrace();
			}
			GetNotificationAddResponse mNotificationAddResponse=new GetNotificationAddResponse(FavoriteActivity.this,URL,
					AppData.regValue+",,,"+emiId,"1","1","0","0","1","1","0",teamIds,"1","2");
			// The task reports to displayFavouriteTeamData, which closes this screen.
			mNotificationAddResponse.setFavariteTeamFromAddData(FavoriteActivity.this);
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				mNotificationAddResponse.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
			} else {
				mNotificationAddResponse.execute();
			}
		}
		else{
			Toast.makeText(FavoriteActivity.this,getResources().getString(R.string.text_nointernet), Toast.LENGTH_SHORT).show();
		}
	}
	
	 @Override 
	 protected void onPause() { 
		 mAdView.pause(); 
		 super.onPause(); 
	 }
	 // Called when returning to the activity 
	 @Override 
	 protected void onResume() { 
		 mAdView.resume(); 
		 super.onResume(); 
	 }
	// Called before the activity is destroyed 
	@Override 
	protected void onDestroy() { 
		mAdView.destroy(); 
		super.onDestroy(); 
	}

	
	@Override
	public void displayFavouriteTeamData(boolean fromWhere) {
		// Closes the screen whatever fromWhere holds.
		finish();
	}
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
