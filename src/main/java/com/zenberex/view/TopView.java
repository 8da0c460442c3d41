/*
 * Builds a reusable header bar that inflates its own layout and then rewires its buttons for
 * whichever screen hosts it. The constructor stores the context, inflates the header row and calls
 * init. init looks up the three button containers and two icons, picks a branch by testing the
 * host's class name for a substring, and sets icons, visibility and click handlers. It then
 * attaches the row to this view. The context must be the hosting Activity, since the click
 * handlers cast it to Activity and some cast it to a specific screen class.
 */
package com.zenberex.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.zenberex.FavoriteActivity;
import com.zenberex.FilterActivity;
import com.zenberex.FilterForVideoActivity;
import com.zenberex.R;
import com.zenberex.SelecttheteamsActivity;

/**
 * A RelativeLayout with only the constructor that takes an attribute set, which is the one layout
 * inflation uses.
 */
public class TopView extends RelativeLayout {
	/**
	 * The host whose class name selects the header setup, and which the button handlers start
	 * from, finish or call into.
	 */
	Context mContext;
	/**
	 * The inflated header row, configured in init and added as this view's child at the end.
	 */
	private View row;
    private RelativeLayout rel_right,rel_left,rel_back;
    private ImageView notification_img_view,share_img_view;
	
	public TopView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		
		mContext = context;
		
		LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		row = null;
		// Inflated with no parent and not yet attached, so init must run afterwards: it both wires
		// the buttons and performs the addView.
		row = mInflater.inflate(R.layout.top_view, null);
		
		init();
		  
		
	}


	// Configures the header buttons depending on the hosting activity's class name.
	private void init() {
		
		// The branches below use these fields without null checks, so each id must exist in
		// top_view.
		rel_right=(RelativeLayout) row.findViewById(R.id.rel_right);		
		rel_left=(RelativeLayout) row.findViewById(R.id.rel_left);
		rel_back=(RelativeLayout) row.findViewById(R.id.rel_back);
		notification_img_view = (ImageView)row.findViewById(R.id.notification_img_view);
		share_img_view = (ImageView)row.findViewById(R.id.share_img_view);
		
		// getClass().toString() yields "class " plus the fully qualified name, so each test is a
		// substring check and the first matching branch wins. A host whose name matches none keeps
		// the layout's defaults, just like this branch. So does a context that is not the Activity
		// itself.
		if(mContext.getClass().toString().contains("DashboardActivity"))
		{
			// The dashboard keeps the layout's default header.
		}
		else if(mContext.getClass().toString().contains("LiveActivity"))
		{
			
			// On this screen the right button shows a filter icon and opens FilterActivity, and
			// back finishes the screen. The left slot is INVISIBLE, so it stays hidden but still
			// takes up space.
			notification_img_view.setBackgroundResource(R.drawable.img_filter);
			
			
			rel_right.setVisibility(RelativeLayout.VISIBLE);
			rel_back.setVisibility(RelativeLayout.VISIBLE);
			rel_left.setVisibility(RelativeLayout.INVISIBLE);
			
			
			// overridePendingTransition(0, 0) right after startActivity or finish suppresses the
			// screen-switch animation.
			rel_right.setOnClickListener(new OnClickListener() {
				
				public void onClick(View v) {
					
					mContext.startActivity(new Intent(mContext, FilterActivity.class));
					((Activity) mContext).overridePendingTransition(0, 0);
					
				}
			});
			
		  rel_back.setOnClickListener(new OnClickListener() {
				
				public void onClick(View v) {
					

					((Activity) mContext).finish();
					((Activity) mContext).overridePendingTransition(0, 0);
					
				}
			});
			
			
		}
		else if(mContext.getClass().toString().contains("LiveDetailsActivity"))
		{
			// All three slots are visible here. The left button opens FilterActivity and back
			// finishes. The right slot shows the notification icon, but no click handler is
			// attached to it in this branch.
			notification_img_view.setBackgroundResource(R.drawable.img_notification);
			share_img_view.setBackgroundResource(R.drawable.img_share);
			
			rel_right.setVisibility(RelativeLayout.VISIBLE);
			rel_back.setVisibility(RelativeLayout.VISIBLE);
			rel_left.setVisibility(RelativeLayout.VISIBLE);
			
			rel_left.setOnClickListener(new OnClickListener() {
				
				public void onClick(View v) {
					
					mContext.startActivity(new Intent(mContext, FilterActivity.class));
					((Activity) mContext).overridePendingTransition(0, 0);
					
				}
			});
			
		  rel_back.setOnClickListener(new OnClickListener() {
				
				public void onClick(View v) {
					

					((Activity) mContext).finish();
					((Activity) mContext).overridePendingTransition(0, 0);
					
				}
			});
		  
			
		}
		else if(mContext.getClass().toString().contains("NewsTransferActivity"))
		{
			// The right slot is shown with a filter icon, but only the back button gets a handler
			// in this branch.
			notification_img_view.setBackgroundResource(R.drawable.img_filter);
			
			rel_right.setVisibility(RelativeLayout.VISIBLE);
			rel_back.setVisibility(RelativeLayout.VISIBLE);
			rel_left.setVisibility(RelativeLayout.INVISIBLE);
			
		  rel_back.setOnClickListener(new OnClickListener() {
				
				public void onClick(View v) {
					

					((Activity) mContext).finish();
					((Activity) mContext).overridePendingTransition(0, 0);
				}
			});
			
		}
		else if(mContext.getClass().toString().contains("NewsDetailsActivity"))
		{
			
			// Only back is visible on this screen.
			rel_right.setVisibility(RelativeLayout.INVISIBLE);
			rel_back.setVisibility(RelativeLayout.VISIBLE);
			rel_left.setVisibility(RelativeLayout.INVISIBLE);
			
		  rel_back.setOnClickListener(new OnClickListener() {
				
				public void onClick(View v) {
					

					((Activity) mContext).finish();
					((Activity) mContext).overridePendingTransition(0, 0);
				}
			});
		  
			
		}
		else if(mContext.getClass().toString().contains("FavoriteTeamActivity"))
		{
			// The add icon on the right opens FavoriteActivity, whose header is then set up by the
			// FavoriteActivity branch further down.
			notification_img_view.setBackgroundResource(R.drawable.img_add);
			
			
			rel_right.setVisibility(RelativeLayout.VISIBLE);
			rel_back.setVisibility(RelativeLayout.VISIBLE);
			rel_left.setVisibility(RelativeLayout.INVISIBLE);
			
			rel_right.setOnClickListener(new OnClickListener() {
				
				public void onClick(View v) {
					
					mContext.startActivity(new Intent(mContext, FavoriteActivity.class));
					((Activity) mContext).overridePendingTransition(0, 0);
				}
			});
				
			
		    rel_back.setOnClickListener(new OnClickListener() {
				
				public void onClick(View v) {
					

					((Activity) mContext).finish();
					((Activity) mContext).overridePendingTransition(0, 0);
				}
			});
			
		}
		else if(mContext.getClass().toString().contains("FavoriteTeamDeatailsActivity"))
		{
			// The right slot shows the notification icon without a handler; only back is wired.
			notification_img_view.setBackgroundResource(R.drawable.img_notification);
			
			rel_right.setVisibility(RelativeLayout.VISIBLE);
			rel_back.setVisibility(RelativeLayout.VISIBLE);
			rel_left.setVisibility(RelativeLayout.INVISIBLE);			
		
			
		    rel_back.setOnClickListener(new OnClickListener() {
				
				public void onClick(View v) {
					

					((Activity) mContext).finish();
					((Activity) mContext).overridePendingTransition(0, 0);
				}
			});
			
		}
		else if(mContext.getClass().toString().contains("FavoriteActivity"))
		{
			// The right button calls save() on the host, so this branch requires the context to be
			// a FavoriteActivity instance. Back here finishes without suppressing the animation.
			notification_img_view.setBackgroundResource(R.drawable.img_save);
			
			rel_right.setVisibility(RelativeLayout.VISIBLE);
			rel_back.setVisibility(RelativeLayout.VISIBLE);
			rel_left.setVisibility(RelativeLayout.INVISIBLE);			
			
			rel_right.setOnClickListener(new OnClickListener() {
				
				public void onClick(View v) {

					((FavoriteActivity) mContext).save();
				}
			});
		    rel_back.setOnClickListener(new OnClickListener() {
				
				public void onClick(View v) {
					

					((Activity) mContext).finish();
				}
			});
			
		}
		else if(mContext.getClass().toString().contains("VideoActivity"))
		{
			// Reached by any host whose class name contains VideoActivity and matched no earlier
			// test, which includes a name such as FilterForVideoActivity. The right button opens
			// the video filter screen.
			notification_img_view.setBackgroundResource(R.drawable.img_filter);
			
			
			rel_right.setVisibility(RelativeLayout.VISIBLE);
			rel_back.setVisibility(RelativeLayout.VISIBLE);
			rel_left.setVisibility(RelativeLayout.INVISIBLE);
			
			rel_right.setOnClickListener(new OnClickListener() {
				
				public void onClick(View v) {
					
					mContext.startActivity(new Intent(mContext, FilterForVideoActivity.class));
					((Activity) mContext).overridePendingTransition(0, 0);
				}
			});
				
			
		    rel_back.setOnClickListener(new OnClickListener() {
				
				public void onClick(View v) {
					

					((Activity) mContext).finish();
					((Activity) mContext).overridePendingTransition(0, 0);
				}
			});
			
		}
		else if(mContext.getClass().toString().contains("NotificationAlertActivity"))
		{
			// The save icon on the right only finishes the screen, the same as back; no save call
			// is made from this view.
			notification_img_view.setBackgroundResource(R.drawable.img_save);
			
			rel_right.setVisibility(RelativeLayout.VISIBLE);
			rel_back.setVisibility(RelativeLayout.VISIBLE);
			rel_left.setVisibility(RelativeLayout.INVISIBLE);			
			
			rel_right.setOnClickListener(new OnClickListener() {
				
				public void onClick(View v) {

					((Activity) mContext).finish();
					((Activity) mContext).overridePendingTransition(0, 0);
				}
			});
		    rel_back.setOnClickListener(new OnClickListener() {
				
				public void onClick(View v) {
					

					((Activity) mContext).finish();
					((Activity) mContext).overridePendingTransition(0, 0);
				}
			});
			
		}
		else if(mContext.getClass().toString().contains("SelecttheteamsActivity"))
		{
			// Back is hidden, leaving only the right button active. It calls the host's
			// set_the_team, so the context must be a SelecttheteamsActivity.
			notification_img_view.setBackgroundResource(R.drawable.img_save);
			
			rel_right.setVisibility(RelativeLayout.VISIBLE);
			rel_back.setVisibility(RelativeLayout.INVISIBLE);
			rel_left.setVisibility(RelativeLayout.INVISIBLE);
		
			rel_right.setOnClickListener(new OnClickListener() {
		
				
				public void onClick(View v) {
	
					((SelecttheteamsActivity) mContext).set_the_team();
				}
			});

		}
		else if(mContext.getClass().toString().contains("EditProfileActivity"))
		{
				
			// Only back is visible while the profile is being edited.
			rel_right.setVisibility(RelativeLayout.INVISIBLE);
			rel_back.setVisibility(RelativeLayout.VISIBLE);
			rel_left.setVisibility(RelativeLayout.INVISIBLE);
			
		    rel_back.setOnClickListener(new OnClickListener() {
				
				public void onClick(View v) {
					

					((Activity) mContext).finish();
					((Activity) mContext).overridePendingTransition(0, 0);
				}
			});
			
		}
			
		// Attached last, after every icon, visibility and listener change has been made on the
		// detached row.
		addView(row);
		
	}

}
