/*
 * Builds a sliding drawer on the right of the host activity and handles taps on its entries. The
 * constructor only stores the context. prepairedSliding creates and attaches the menu, then calls
 * init, which finds the entries in the drawer layout, makes this object their click listener and
 * applies the shared font. No click can arrive before prepairedSliding has run. onClick always
 * closes the drawer first and then opens the profile, share or about screen.
 */
package com.zenberex;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.zenberex.other.AppData;

public class MenuActivity implements View.OnClickListener{
	private Context context = null;
    public SlidingMenu menu;//set menu
	TextView menu_txt_view,menu_txt_uer_profile,menu_txt_uer_share,menu_txt_uer_about;
	RelativeLayout rel_profile,rel_filter,rel_menu,rel_share,rel_about;

	/**
	 * The context must be an Activity, because prepairedSliding and onClick cast it; any other
	 * Context makes those casts throw ClassCastException.
	 */
	public MenuActivity(Context context) {
		this.context = context;
			
	}
	
	public void prepairedSliding() {
		menu = new SlidingMenu(context);
        menu.setMode(SlidingMenu.RIGHT);
        menu.setTouchModeAbove(SlidingMenu.TOUCHMODE_MARGIN);
        menu.setShadowWidthRes(R.dimen.shadow_width);
        menu.setShadowDrawable(R.drawable.shadow);
        menu.setBehindOffsetRes(R.dimen.slidingmenu_offset);
        menu.setFadeDegree(0.35f);
        menu.attachToActivity(((Activity) context), SlidingMenu.SLIDING_CONTENT);
        menu.setMenu(R.layout.activity_menu);
        
        // init has to run after setMenu, because the entry views are looked up inside the drawer
        // layout set on the line above; before that, findViewById would find nothing.
        init();

       
    }
private void init(){
	
	menu_txt_view = (TextView) menu.findViewById(R.id.menu_txt_view);
	AppData.setFont(context, menu_txt_view);
	
	menu_txt_uer_profile= (TextView) menu.findViewById(R.id.menu_txt_uer_profile);
	menu_txt_uer_profile.setOnClickListener(this);
	AppData.setFont(context, menu_txt_uer_profile);

	menu_txt_uer_share = (TextView) menu.findViewById(R.id.menu_txt_uer_share);
	menu_txt_uer_share.setOnClickListener(this);
	AppData.setFont(context, menu_txt_uer_share);
	
	menu_txt_uer_about = (TextView) menu.findViewById(R.id.menu_txt_uer_about);
	menu_txt_uer_about.setOnClickListener(this);
	AppData.setFont(context, menu_txt_uer_about);
	}
@Override
public void onClick(View v) {
	switch (v.getId()) {
	case R.id.menu_txt_uer_profile:
		menu.showContent();
		
		// Registered users go straight to profile editing. Everyone else gets the login dialog,
		// started with a "type" extra of "profile".
		if(AppData.isRegistered(context)){
			context.startActivity(new Intent(context,EditProfileActivity.class));
			((Activity) context).overridePendingTransition(0, 0);
		}else{
			Intent i = new Intent(context,LoginDialog.class);
			i.putExtra("type", "profile");
			context.startActivity(i);
			((Activity) context).overridePendingTransition(0, 0);
		}
		
		break;
	case R.id.menu_txt_uer_share:
		menu.showContent();
		// Hands plain text, taken from a string resource, to whatever app handles ACTION_SEND; no
		// chooser is built here.
		Intent intent=new Intent(android.content.Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(android.content.Intent.EXTRA_TEXT, context.getResources().getString(R.string.text_share_information));
		context.startActivity(intent);

		break;
		
	case R.id.menu_txt_uer_about:
		menu.showContent();
		context.startActivity(new Intent(context,AboutActivity.class));
		((Activity) context).overridePendingTransition(0, 0);
		break;
	default:
		break;
	}
	
}
}
