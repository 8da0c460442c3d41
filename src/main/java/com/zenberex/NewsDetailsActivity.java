/*
 * Fills one news screen entirely from intent extras. The header, title and description get the app
 * font, and the picture is handed to ImageLoader. No text is fetched here, so the screen shows
 * only what the caller put into the intent.
 */
package com.zenberex;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.analytics.tracking.android.EasyTracker;
import com.zenberex.imageloader.ImageLoader;
import com.zenberex.other.AppData;

/**
 * One news item, from the extras title, date, desc and image that the news lists put in. The
 * text may hold HTML. TopView gives this screen its back button.
 */
public class NewsDetailsActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_news_details);

		TextView header_text = (TextView) findViewById(R.id.header_text);
		header_text.setText("الاخبار");
		AppData.setFont(this, header_text);

		TextView news_details_title_txt = (TextView) findViewById(R.id.news_details_title_txt);
		news_details_title_txt.setText(getIntent().getStringExtra("title"));
		AppData.setFont(this, news_details_title_txt);

		TextView news_details_date_txt = (TextView) findViewById(R.id.news_details_date_txt);
		// The date keeps the layout's default typeface; only the header, title and description get
		// the app font.
		news_details_date_txt.setText(getIntent().getStringExtra("date"));

		TextView news_details_desc_txt = (TextView) findViewById(R.id.news_details_desc_txt);
		// Html.fromHtml turns the markup in the description into styled text, so tags are rendered
		// rather than shown literally.
		news_details_desc_txt.setText(Html.fromHtml(getIntent().getStringExtra("desc")));
		AppData.setFont(this, news_details_desc_txt);

		new ImageLoader(this).DisplayImage(getIntent().getStringExtra("image"),
				(ImageView) findViewById(R.id.news_details_image), null);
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
