/*
 * Static helpers that need no instance. One reports the user as registered when the stored user id
 * is non-empty. One reports connectivity and returns false on any error. One applies a typeface
 * loaded from the app's assets to a TextView.
 */
package com.zenberex.other;

import android.content.Context;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.TextView;

public class AppData {
	
	
/**
 * A mutable static string shared across the whole process; it starts empty and nothing in this
 * class writes it.
 */
public static String regValue = "";

	
	public static boolean isRegistered(Context mContext)
	{
		Prefs preference = new Prefs(mContext);
		
		String userId = preference.getUserId();
		
		// The empty-string comparison ignores case, which makes no difference here: any non-empty
		// stored id counts as registered.
		if(userId.equalsIgnoreCase(""))
		{
			return false;
		}
		else
		{
			return true;

		}
		
	}
	
	public static boolean isOnline(Context mContext) {
        try {
            ConnectivityManager cm = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo netInfo = cm.getActiveNetworkInfo();
            // No active network and a network that is present but not connected both report
            // offline.
            if (netInfo != null && netInfo.isConnected()) {
                return true;
            }
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
	
	
	
	public static void setFont(Context mContext,TextView mView)
	{
		// The font file is loaded from the assets again on every call; nothing is cached between
		// views.
		Typeface font= Typeface.createFromAsset(mContext.getAssets(), "custom.otf");
		mView.setTypeface(font);
		
	}
	
	

}
