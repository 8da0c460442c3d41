/*
 * Lists news items as rows with a thumbnail, a title in the app font, and a date-and-time text,
 * each taken from a NewsRow. Views are recycled through a tagged ViewHolder. Thumbnails are
 * fetched by URL through a single ImageLoader created with the adapter.
 */
package com.zenberex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenberex.R;
import com.zenberex.base.NewsRow;
import com.zenberex.imageloader.ImageLoader;
import com.zenberex.other.AppData;

import java.util.ArrayList;

public class CustomNewsListAdapter extends BaseAdapter {

	private ImageView news_thumb_image;
	Context context;
	private LayoutInflater nInflater;
	private ArrayList<NewsRow> newsRows;
	private int firstIndex_final;
	ImageLoader mImageLoader;

	public CustomNewsListAdapter(Context context,
			ArrayList<NewsRow> newsRows) {

		this.context = context;
		this.newsRows = newsRows;
		firstIndex_final=1;
		nInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// One loader serves every row, so any caching it does is shared across the list.
		mImageLoader=new ImageLoader(context);
	}

	@Override
	public int getCount() {
		return newsRows.size();
	}

	@Override
	public Object getItem(int position) {
		return newsRows.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {

			convertView = nInflater.inflate(
					R.layout.inflator_news_activity_listview, parent, false);

			holder = new ViewHolder();
			holder.inflator_news_title_txt = (TextView) convertView
					.findViewById(R.id.inflator_news_title_txt);
			holder.news_thumb_image = (ImageView) convertView
					.findViewById(R.id.news_thumb_image);
			holder.news_activity_list_txt_time = (TextView) convertView
					.findViewById(R.id.news_activity_list_txt_time);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The thumbnail is requested on each bind from getImage, so a recycled row switches to the
		// current item's image.
		mImageLoader.DisplayImage(newsRows.get(position).getImage(), holder.news_thumb_image, null);
		holder.inflator_news_title_txt.setText(newsRows.get(position).getTitle());
		AppData.setFont(context, holder.inflator_news_title_txt);
		// The date and time string is shown exactly as the NewsRow holds it, with no formatting
		// here.
		holder.news_activity_list_txt_time.setText(newsRows.get(position).getDate_and_time());
		return convertView;
	}

	/**
	 * Caches the title, thumbnail and time views so recycled rows skip findViewById.
	 */
	private static class ViewHolder {
		private TextView inflator_news_title_txt;
		private ImageView news_thumb_image;
		private TextView news_activity_list_txt_time;

	}
	/**
	 * Returns the adapter's own list, not a copy, so changes through it show after the list view
	 * is told the data changed.
	 */
	public ArrayList<NewsRow> getArrayList(){
		return newsRows;
	}
}
