/*
 * Shows the home screen. Four tiles each open one section screen: live, news and transfers, video,
 * or favorite team. A menu icon opens a sliding menu, and a banner ad loads when the screen is
 * built. The isClicked flag lets only one tile start a screen until onResume clears it. The ad
 * view is paused, resumed and destroyed along with the activity, analytics tracking starts and
 * stops with it, and results from other screens go to the active Facebook session.
 */
package com.zenberex;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.Session;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class DashboardActivity extends Activity {
	/**
	 * The four tile containers found in init; each gets a click listener that starts one section
	 * screen.
	 */
	private RelativeLayout rel_lefticon_1, rel_right_1, rel_lefticon_2,rel_right_2;
	
	ImageView dashboard_menu_view; 
	TextView header_text;
	/**
	 * Set once a tile has started a screen, so further taps do nothing until onResume clears it on
	 * return.
	 */
	boolean isClicked = false;
	/**
	 * Built with this activity when the object is constructed; onCreate prepares its sliding menu
	 * and the menu icon later opens it.
	 */
	public MenuActivity menuActivity = new MenuActivity(this) ; 
	private AdView mAdView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_dashboard);		
		// Runs after setContentView, so the layout exists, and before init wires the menu icon to
		// menuActivity.menu.
		menuActivity.prepairedSliding();
		init();
	}

	private void init() {
		
		rel_lefticon_1 = (RelativeLayout) findViewById(R.id.rel_lefticon_1);
		rel_right_1 = (RelativeLayout) findViewById(R.id.rel_right_1);
		
		rel_lefticon_2 = (RelativeLayout) findViewById(R.id.rel_lefticon_2);
		rel_right_2 = (RelativeLayout) findViewById(R.id.rel_right_2);
		
		dashboard_menu_view = (ImageView) findViewById(R.id.dashboard_menu_view); 
		
		// Look up the AdView as a resource and load a request.
		mAdView = (AdView) this.findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		// init runs from onCreate, so one ad request is issued per created activity; onPause,
		// onResume and onDestroy use mAdView and need it set here.
		mAdView.loadAd(adRequest);
		

		// LIVE
		rel_lefticon_1.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {					  
						if(!isClicked){
							startActivity(new Intent(DashboardActivity.this,LiveActivity.class));
						}
						// Zero for both animations makes the new screen appear without a
						// transition.
						overridePendingTransition(0, 0);
						isClicked = true;
					}
				});
		 
				// NEWS AND TRANSFER
				rel_right_1.setOnClickListener(new OnClickListener() {
		
							@Override
							public void onClick(View v) {
							
								if(!isClicked){
									startActivity(new Intent(DashboardActivity.this,NewsTransferActivity.class));
									overridePendingTransition(0, 0);
									isClicked = true;
								}
							}
						});
		 

				// VIDEO
				rel_right_2.setOnClickListener(new OnClickListener() {
		
							@Override
							public void onClick(View v) {
							
								if(!isClicked){
									startActivity(new Intent(DashboardActivity.this,VideoActivity.class));
								}
								overridePendingTransition(0, 0);
								isClicked = true;
							}
						});
				// FAVORITE TEAM
				rel_lefticon_2.setOnClickListener(new OnClickListener() {
		
							@Override
							public void onClick(View v) {						
								if(!isClicked){
									startActivity(new Intent(DashboardActivity.this,FavoriteTeamActivity.class));
								}
								overridePendingTransition(0, 0);
								isClicked = true;
							}
						});
		
			  dashboard_menu_view.setOnClickListener(new OnClickListener() {	
		             @Override
		             public void onClick(View v) {
		            	 menuActivity.menu.showMenu();  // SHOW THE SLIDING MENU					                 	
		             }
		            });
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Clearing the flag re-enables the tiles when the user comes back from a section screen.
		isClicked = false;
		mAdView.resume();
	}
	 
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) { 
    	 super.onActivityResult(requestCode, resultCode, data);
		 // Hands every result to the active Facebook session so it can process results of its own
		 // requests.
		 Session.getActiveSession().onActivityResult(this, requestCode, resultCode, data);
    }	 
	
	      @Override 
	      protected void onPause() {
		        // The ad is paused before the superclass pause, just as destroy below runs before
		        // the superclass call.
		        mAdView.pause();
		        super.onPause();
	    }
	
		@Override 
		protected void onDestroy() {
			  mAdView.destroy();
			  super.onDestroy();
		}
		
		@Override
		public void onStart() {  
		   super.onStart();
		   // Analytics tracking of this screen starts here and stops in onStop.
		   EasyTracker.getInstance(this).activityStart(this);
		}
		
		@Override
		public void onStop() {
		  super.onStop();
		  EasyTracker.getInstance(this).activityStop(this);
		}
}
