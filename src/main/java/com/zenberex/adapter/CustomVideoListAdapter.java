/*
 * Fills a video list with VideoRow items, each row showing a thumbnail, a title and a
 * date-and-time text. getView recycles row views through a ViewHolder kept as the tag. It then has
 * an ImageLoader, created with the adapter, load the thumbnail from an address built from the
 * row's video link. The row's video type chooses the address: "youtube", in any letter case, uses
 * the YouTube thumbnail path, and every other type uses the Dailymotion one. getArrayList returns
 * the list given to the constructor.
 */
package com.zenberex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zenberex.R;
import com.zenberex.base.VideoRow;
import com.zenberex.imageloader.ImageLoader;
import com.zenberex.other.AppData;

import java.util.ArrayList;

public class CustomVideoListAdapter extends BaseAdapter {

	private LayoutInflater nInflater;
	Context context;
	private ArrayList<VideoRow> videoRows;

	ImageLoader mImageLoader;

	public CustomVideoListAdapter(Context context,
			ArrayList<VideoRow> videoRows) {
		this.context = context;
		this.videoRows = videoRows;
		this.nInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// One loader instance serves every row of this adapter, so all thumbnail requests go
		// through it.
		mImageLoader = new ImageLoader(context);

	}

	@Override
	public int getCount() {
		return videoRows.size();
	}

	@Override
	public Object getItem(int position) {
		return videoRows.get(position);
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
					R.layout.inflator_video_activity_list_item, parent, false);
			holder = new ViewHolder();

			holder.inflator_video_title_txt = (TextView) convertView
					.findViewById(R.id.inflator_video_title_txt);
			holder.youtube_thumb_image = (ImageView) convertView
					.findViewById(R.id.youtube_thumb_image);

			holder.video_activity_list_txt_time = (TextView) convertView
					.findViewById(R.id.video_activity_list_txt_time);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		
		// equalsIgnoreCase lets "YouTube" or "YOUTUBE" choose the first address too. In both
		// branches the video link is inserted unchanged into the address path.
		if (videoRows.get(position).getVideo_type().equalsIgnoreCase("youtube"))
		{
			mImageLoader.DisplayImage("http://img.youtube.com/vi/"+videoRows.get(position).getVideoLink()+"/hqdefault.jpg",
					holder.youtube_thumb_image, null);
		}else
		{
			mImageLoader.DisplayImage("http://www.dailymotion.com/thumbnail/video/"+videoRows.get(position).getVideoLink(),
					holder.youtube_thumb_image, null);
		}
		
		
		holder.inflator_video_title_txt.setText(
				videoRows.get(position).getTitle());
		// Only the title gets the app font; the time text keeps whatever font the layout defines.
		AppData.setFont(context,
				holder.inflator_video_title_txt);

		holder.video_activity_list_txt_time.setText(
				videoRows.get(position).getDate_and_time());

		return convertView;
	}

	private static class ViewHolder {

		private TextView inflator_video_title_txt;
		private ImageView youtube_thumb_image;
		private TextView video_activity_list_txt_time;
		private ProgressBar youtube_thumb_image_pbar;
		
	}
	
	  public ArrayList<VideoRow> getArrayList ()
	    {
	    	return videoRows;
	    }

}
