/*
 * Hosts a three-tab news screen whose body is swapped by hand. Each tab change, and each filter
 * result, clears news_transfers_parent_relaview and adds a fresh list view built for the matching
 * web service URL. onCreate calls init, which requests the ads, adds the tabs and their listener,
 * and finds the parent layout that onCreate then fills with the first news view. The static
 * selectTab records whether the news or the transfer list is showing, and onActivityResult reads
 * it to rebuild that list with the filtered URL. Transfer rows arrive through displayTransferData,
 * which forwards them to the transfer view at index 0 of the parent.
 */
package com.zenberex;

import android.annotation.SuppressLint;
import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.zenberex.Interface.OnShowTransferData;
import com.zenberex.asynctask.GetTransferResponse;
import com.zenberex.base.NewsRow;
import com.zenberex.base.TransferRow;
import com.zenberex.imageloader.ImageLoader;
import com.zenberex.other.AppData;
import com.zenberex.view.InflatorNewsTransferDetailsNews;
import com.zenberex.view.InflatorNewsTransferDetailsSaudiNews;
import com.zenberex.view.InflatorNewsTransferDetailsTransfer;
import com.zenberex.webservice.Webservices;

import eu.erikw.PullToRefreshListView;

import java.util.ArrayList;

/**
 * Implements OnShowTransferData so that a GetTransferResponse started by loadcontentForTransfer
 * can hand its parsed rows back to this activity.
 */
public class NewsTransferActivity extends TabActivity implements OnShowTransferData{
	ListView news_activity_listview;
	private static TabHost tabHost;
	private static LayoutInflater inflater;
	private static Intent intent;
	private static TabHost.TabSpec spec;
	/**
	 * Shared by all three tab indicators; the weight of 0.33 gives each tab about a third of the
	 * tab strip width.
	 */
	private static final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
			ViewGroup.LayoutParams.MATCH_PARENT,
			ViewGroup.LayoutParams.WRAP_CONTENT, 0.33f);
	View inflator_news_transfer_details_news;
	View footerView;
	PullToRefreshListView news_activityliveListView=null;

	protected View footerViewForTransfer;

	private Button buttonLoadMore=null;

	public boolean loading = false;
	private boolean isButtonLoadMore=false;
	private boolean isButtonLoadMoreForTransfer = false;
	private boolean isPulltoRefreshForNews = false;
	private boolean isPulltoRefreshForTransfer = false;
	/**
	 * loadForTransfer refuses to start another transfer page while this flag is true.
	 */
	public boolean loadingForTransfer = false;

	private Button buttonLoadMoreForTransfer=null;
	Button news_image_button;
	Button transfer_image_button;
	boolean flag = false;

	RelativeLayout news_transfers_parent_relaview = null;
	private View tab;
	private TextView label;
	private TextView divider;
	ArrayList<NewsRow> arrayListData = new ArrayList<NewsRow>();
	ArrayList<TransferRow> arrayListDataForTransfer =new ArrayList<TransferRow>();
	public static boolean isNewsFilterActivity = false;
	public static String news_filter_webservice;
	/**
	 * Holds "news" or "transfer" for the list on screen. Because it is static, it outlives this
	 * instance, so onCreate sets it to "news" again. Switching to the Saudi tab leaves it
	 * unchanged.
	 */
	public static String selectTab = null;
	RelativeLayout rel_right = null;
	public static boolean isNewsFilterFromActivity = false;
	private AdView mAdView;
	private TextView header_text;
	private com.google.android.gms.ads.InterstitialAd interstitial;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_news_transfer);
		
		// Reset on each creation; as a static field it would otherwise keep the value left by an
		// earlier instance.
		isNewsFilterFromActivity = false;
		
		// init must come first: it looks up news_transfers_parent_relaview, which is still null
		// before it runs.
		init();	
		
		// The tab listener is registered after setCurrentTab(2) in init, so it never fires for the
		// starting tab. onCreate therefore sets selectTab and adds the news view itself.
		selectTab ="news";
		InflatorNewsTransferDetailsNews inflatorNewsTransferDetailsNews = new InflatorNewsTransferDetailsNews(NewsTransferActivity.this, null, Webservices.full_news_url);
		// A failure in removeAllViews is only logged, and the new view is still added.
		try{
		news_transfers_parent_relaview.removeAllViews();
		}catch(Exception e){
			e.printStackTrace();
		}
		news_transfers_parent_relaview.addView(inflatorNewsTransferDetailsNews);
		
	}
	
	  /**
	   * Shows the interstitial only once it reports loaded. It is called from the ad listener set
	   * in init, so the ad appears as soon as loading completes.
	   */
	  public void displayInterstitial() {
		    if (interstitial.isLoaded()) {
		    	interstitial.show();
		    }
		  }
	
	/**
	 * Stores the URL and binds the pull-to-refresh list. When online, it starts a
	 * GetTransferResponse with the given connection timeout and this activity as the receiver of
	 * the rows. When offline, it only shows a toast.
	 */
	@SuppressLint("NewApi")
	public void loadcontentForTransfer(String transfer_url,int timeout) {

		newsTransfer_url=transfer_url;
		transfer_activity_listview = (PullToRefreshListView) findViewById(R.id.transfer_activity_listview);
		if (AppData.isOnline(this)) {
			GetTransferResponse getTransferResponse = new GetTransferResponse(this, newsTransfer_url, transfer_activity_listview);
			getTransferResponse.setConnectionTime(timeout);
			getTransferResponse.setmTransferData(this);
			// From Honeycomb on, execute() runs tasks one after another, so the thread pool lets
			// this fetch run alongside other AsyncTasks instead of waiting behind them.
			if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.HONEYCOMB){
				getTransferResponse.executeOnExecutor(android.os.AsyncTask.THREAD_POOL_EXECUTOR);
			}else{
				getTransferResponse.execute();
			}
		}else{
			Toast.makeText(NewsTransferActivity.this, getResources().getString(R.string.text_nointernet), Toast.LENGTH_SHORT).show();
		}

	}





	PullToRefreshListView transfer_activity_listview=null;
	private String newsTransfer_url=null;

	/**
	 * Requests the ads, then adds three tabs in this order: SaudiNews (index 0), transfer (1) and
	 * news (2). The divider code and the tab listener rely on these indices.
	 */
	@SuppressLint("CutPasteId")
	private void init() {
		
		header_text = (TextView) findViewById(R.id.header_text);
		header_text.setText("الاخبار والانتقالات");
		AppData.setFont(this,header_text);
		
        // Create the interstitial.
        interstitial = new com.google.android.gms.ads.InterstitialAd(this);
        interstitial.setAdUnitId(getResources().getString(R.string.ad_unit_id));
    
        // Create ad request.
        AdRequest adRequest = new AdRequest.Builder().build();
    
        // Begin loading your interstitial.
        interstitial.loadAd(adRequest);
    
        // Show the interstitial as soon as it has loaded
        interstitial.setAdListener(new AdListener() {
            // Runs when the interstitial finishes loading, so the ad shows without any user
            // action.
            public void onAdLoaded() {
                    displayInterstitial();
            }
        });
		
		rel_right = (RelativeLayout) findViewById(R.id.rel_right);
		//this is Ad
		mAdView = (AdView) findViewById(R.id.adView);
	    AdRequest adRequest1 = new AdRequest.Builder().build();
	    mAdView.loadAd(adRequest1);
		news_activity_listview = (ListView) findViewById(R.id.news_activity_listview);
		inflator_news_transfer_details_news = ((LayoutInflater) getSystemService(
				Context.LAYOUT_INFLATER_SERVICE)).inflate(
				R.layout.inflator_news_transfer_details_news, null, false);

		footerViewForTransfer = ((LayoutInflater) getSystemService(
				Context.LAYOUT_INFLATER_SERVICE)).inflate(
						R.layout.footer_loadmorefortransfer, null, false);
		inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		tabHost = getTabHost();
		tab = inflater.inflate(R.layout.tab, getTabWidget(), false);
		tab.setLayoutParams(params);
		label = (TextView) tab.findViewById(R.id.tabLabel);
		label.setText("الكورة السعودية (حصري)");
		AppData.setFont(this,label);
		divider = (TextView) tab.findViewById(R.id.tabSelectedDivider);
		// Both the SaudiNews and the news indicators start with their divider visible.
		// clearTabStyles below hides every divider, and only the news divider is shown again.
		divider.setVisibility(View.VISIBLE);
		intent = new Intent(NewsTransferActivity.this,TabContentActivity.class);
		intent.putExtra("content","SaudiNews");
		spec = tabHost.newTabSpec("SaudiNews").setIndicator(tab).setContent(intent);
		tabHost.addTab(spec);

		tab = inflater.inflate(R.layout.tab, getTabWidget(), false);
		tab.setLayoutParams(params);
		label = (TextView) tab.findViewById(R.id.tabLabel);
		label.setText("اخر الانتقالات");
		AppData.setFont(this,label);
		intent = new Intent(NewsTransferActivity.this,TabContentActivity.class);
		intent.putExtra("content","Content for USERS");
		spec = tabHost.newTabSpec("transfer").setIndicator(tab).setContent(intent);
		tabHost.addTab(spec);

		tab = inflater.inflate(R.layout.tab, getTabWidget(), false);
		tab.setLayoutParams(params);
		label = (TextView) tab.findViewById(R.id.tabLabel);
		label.setText("اخر الاخبار");
		AppData.setFont(this,label);
		divider = (TextView) tab.findViewById(R.id.tabSelectedDivider);
		divider.setVisibility(View.VISIBLE);
		intent = new Intent(NewsTransferActivity.this,TabContentActivity.class);
		intent.putExtra("content","News");
		spec = tabHost.newTabSpec("news").setIndicator(tab).setContent(intent);
		tabHost.addTab(spec);
		// Index 2 is the news tab, the third tab added.
		tabHost.setCurrentTab(2);	
		clearTabStyles();
		getTabWidget().getChildAt(2).findViewById(R.id.tabSelectedDivider).setVisibility(View.VISIBLE);
		// Each branch hides all dividers, replaces the body with a new view for that tab and shows
		// the divider at the tab's index again. rel_right, which opens the filter, is hidden only
		// on the Saudi tab, so a filter result can only target news or transfer.
		tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {

			@Override
			public void onTabChanged(String tag) {
				if(tag.equals("SaudiNews")){
					clearTabStyles();
					rel_right.setVisibility(View.GONE);
					InflatorNewsTransferDetailsSaudiNews inflatorNewsTransferDetailsSaudiNews = new InflatorNewsTransferDetailsSaudiNews(NewsTransferActivity.this, null);
					try{
					news_transfers_parent_relaview.removeAllViews();
					}catch(Exception e){
						e.printStackTrace();
					}
					news_transfers_parent_relaview.addView(inflatorNewsTransferDetailsSaudiNews);
					getTabWidget().getChildAt(0).findViewById(R.id.tabSelectedDivider).setVisibility(View.VISIBLE);

				}else if(tag.equals("transfer")){
					clearTabStyles();
					rel_right.setVisibility(View.VISIBLE);
					selectTab = "transfer";
					// Starts from the default transfer URL; a filter result replaces it in
					// onActivityResult.
					InflatorNewsTransferDetailsTransfer inflatorNewsTransferDetailsTransfer = new InflatorNewsTransferDetailsTransfer(NewsTransferActivity.this, null, Webservices.transfer_url);
					try{
					news_transfers_parent_relaview.removeAllViews();
					}catch(Exception e){
						e.printStackTrace();
					}
					news_transfers_parent_relaview.addView(inflatorNewsTransferDetailsTransfer);
					getTabWidget().getChildAt(1).findViewById(R.id.tabSelectedDivider).setVisibility(View.VISIBLE);

				}else if(tag.equals("news")){
					clearTabStyles();
					rel_right.setVisibility(View.VISIBLE);
					selectTab = "news";
					InflatorNewsTransferDetailsNews inflatorNewsTransferDetailsNews = new InflatorNewsTransferDetailsNews(NewsTransferActivity.this, null, Webservices.full_news_url);
					try{
					news_transfers_parent_relaview.removeAllViews();
					}catch(Exception e){
						e.printStackTrace();
					}
					news_transfers_parent_relaview.addView(inflatorNewsTransferDetailsNews);
					getTabWidget().getChildAt(2).findViewById(R.id.tabSelectedDivider).setVisibility(View.VISIBLE);
				}
			}
		});
		
		// opens the news filter screen
		rel_right.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent i = new Intent(NewsTransferActivity.this,FilterForNewsActivity.class);
				// Request code 1 is the only code onActivityResult handles.
				startActivityForResult(i,1);
				overridePendingTransition(0, 0);
			}
		});
		

		footerView = ((LayoutInflater) getSystemService(
				Context.LAYOUT_INFLATER_SERVICE)).inflate(
						R.layout.footer, null, false);

		// Found last in init. Nothing earlier in init reads it; the tab listener and onCreate use
		// it only after init returns.
		news_transfers_parent_relaview = (RelativeLayout) findViewById(R.id.news_transfers_parent_relaview);
	}

	/**
	 * Hides the selected marker on every tab. Each caller afterwards shows it again on exactly one
	 * tab.
	 */
	private void clearTabStyles() {
		for(int i=0;i<getTabWidget().getChildCount();i++){
			tab = getTabWidget().getChildAt(i);
			tab.findViewById(R.id.tabSelectedDivider).setVisibility(View.GONE);
		}
	}
	
	/**
	 * The banner is destroyed before the super call. Afterwards a new ImageLoader is created only
	 * to clear the image cache.
	 */
	@Override
	protected void onDestroy() {
		mAdView.destroy();
		super.onDestroy();
	 	  ImageLoader mImageLoader = new ImageLoader(this);
	 	  mImageLoader.clearCache();
	}

	/**
	 * Precondition: the child at index 0 of the parent must be an
	 * InflatorNewsTransferDetailsTransfer, so the transfer tab must still be showing when the rows
	 * arrive; otherwise the cast throws ClassCastException.
	 */
	@Override
	public void displayTransferData(ArrayList<TransferRow> arrayList) {
		((InflatorNewsTransferDetailsTransfer) news_transfers_parent_relaview.getChildAt(0)).displayTransferData(arrayList);
	}

	/**
	 * Handles only request 1 with RESULT_OK. The "result" extra holds the filtered URL, and the
	 * body is rebuilt with it for whichever list selectTab names. Any other result leaves the body
	 * unchanged.
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 1) {
			if (resultCode == RESULT_OK) {
				String result=data.getStringExtra("result");
				if(selectTab.equalsIgnoreCase("news")){
					InflatorNewsTransferDetailsNews inflatorNewsTransferDetailsNews = new InflatorNewsTransferDetailsNews(NewsTransferActivity.this, null, result);
					try{
					news_transfers_parent_relaview.removeAllViews();
					}catch(Exception e){
						e.printStackTrace();
					}
					news_transfers_parent_relaview.addView(inflatorNewsTransferDetailsNews);
				}else if(selectTab.equalsIgnoreCase("transfer")){
					InflatorNewsTransferDetailsTransfer inflatorNewsTransferDetailsTransfer = new InflatorNewsTransferDetailsTransfer(NewsTransferActivity.this, null, result);
					try{
					news_transfers_parent_relaview.removeAllViews();
					}catch(Exception e){
						e.printStackTrace();
					}
					news_transfers_parent_relaview.addView(inflatorNewsTransferDetailsTransfer);
				}
			}
		}
	}
	
	/**
	 * Returns true only when the list is scrolled to its end, the last visible row lies fully
	 * inside the list, more rows may exist and no transfer load is running. Example: first 10,
	 * visible 5 and total 15, with the last child's bottom at or above the list height, gives true
	 * as long as moreRowsForTransfer is true and loadingForTransfer is false. It reads
	 * transfer_activity_listview, which loadcontentForTransfer sets.
	 */
	public boolean loadForTransfer(int firstVisibleItem, int visibleItemCount,	int totalItemCount) {
		boolean load = false;
		boolean loadmore = firstVisibleItem + visibleItemCount

				== totalItemCount

				&& transfer_activity_listview

				.getChildAt(

						visibleItemCount - 1)

						!= null

						&& transfer_activity_listview

						.getChildAt(

								visibleItemCount - 1)

								.getBottom() <= transfer_activity_listview.getHeight();
		
		load = moreRowsForTransfer && loadmore && !loadingForTransfer;
		return load;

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
	
	
	/**
	 * Starts true; once it is false, loadForTransfer always returns false.
	 */
	boolean moreRowsForTransfer=true;
	@Override
	protected void onResume() {
		super.onResume();
		// The banner follows the activity lifecycle: it resumes after super.onResume and pauses
		// before super.onPause.
		mAdView.resume();
	}

	@Override
	protected void onPause() {
		mAdView.pause();
		super.onPause();
	}
}
