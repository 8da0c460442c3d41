/*
 * Shows the vote tab. The constructor inflates the layout, applies the app font to the heading
 * text through AppData.setFont, and loads the away and home team icons into their ImageViews
 * through ImageLoaderForLive. Icons are fetched by team id, so the ids passed in pick the
 * pictures.
 */
package com.zenberex.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenberex.R;
import com.zenberex.base.VoteResult;
import com.zenberex.imageloader.ImageLoaderForLive;
import com.zenberex.other.AppData;

import java.util.ArrayList;

/**
 * Contains layout for vote tab in live details
 */
public class InflatorLiveDetailsVote extends RelativeLayout{

	private ArrayList<VoteResult> mArrayList;
	Context mContext;
	ImageLoaderForLive mImageLoader = null;
	
	public InflatorLiveDetailsVote(Context context, AttributeSet attrs,
			ArrayList<VoteResult> arrayList,String aTid,String hTid) {
		super(context, attrs);
		mContext = context;
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		addView(inflater.inflate(R.layout.inflator_livedetails_vote, null));
		mArrayList = arrayList;
		// One loader is made per view, before the two DisplayImage calls that use it.
		mImageLoader = new ImageLoaderForLive(context);
		TextView txt_who_win = (TextView)findViewById(R.id.txt_who_win);
		AppData.setFont(mContext, txt_who_win);
		ImageView img_livedetails_away_team = (ImageView)findViewById(R.id.img_livedetails_away_team);
		ImageView img_livedetails_home_team = (ImageView)findViewById(R.id.img_livedetails_home_team);
		TextView text_vote_away = (TextView)findViewById(R.id.text_vote_away);
		TextView text_vote_home = (TextView)findViewById(R.id.text_vote_home);
		
		// The icon file name is the team id plus ".png", so an away id of "42" asks for "42.png".
		mImageLoader.DisplayImage("http://livescores.example/image/teams_icons/"+aTid+".png", img_livedetails_away_team);
		mImageLoader.DisplayImage("http://livescores.example/image/teams_icons/"+hTid+".png", img_livedetails_home_team);
		
		
		
		init();

		} 
	
	private void init() {
		
	}
}
