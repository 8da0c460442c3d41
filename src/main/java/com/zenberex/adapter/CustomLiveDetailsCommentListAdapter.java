/*
 * Shows a list of comments, one row per CommentList item, with a profile photo, the user name and
 * the comment text. Rows are recycled through a tagged ViewHolder. Photos are loaded by URL
 * through one ImageLoader that the adapter creates and shares across all rows.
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
import com.zenberex.base.CommentList;
import com.zenberex.imageloader.ImageLoader;
import com.zenberex.other.AppData;

import java.util.ArrayList;

public class CustomLiveDetailsCommentListAdapter extends BaseAdapter {

	Context mContext;
	private LayoutInflater nInflater;
	private ArrayList<CommentList> commentLists;
	ImageLoader mImageLoader;

	public CustomLiveDetailsCommentListAdapter(Context context, ArrayList<CommentList> mArrayList) {

		mContext = context;
		commentLists=mArrayList;
		nInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// One loader serves every row, so any caching it does is shared across the whole list.
		mImageLoader=new ImageLoader(mContext);
	}

	@Override
	public int getCount() {
		return commentLists.size();
	}

	@Override
	public Object getItem(int position) {
		return commentLists.get(position);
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
					R.layout.inflator_livedetails_comment_list, parent, false);

			holder = new ViewHolder();
			holder.img_profile_comment = (ImageView) convertView.findViewById(R.id.img_profile_comment);
			holder.livedetails_comment_txt_name_of_person = (TextView) convertView
					.findViewById(R.id.livedetails_comment_txt_name_of_person);
			holder.livedetails_comment_txt_comment_made = (TextView) convertView
					.findViewById(R.id.livedetails_comment_txt_comment_made);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The photo is requested on every bind, not only at inflation, so a recycled row's
		// ImageView is pointed at the current item's photo link.
		mImageLoader.DisplayImage(commentLists.get(position).getPhoto_link(), holder.img_profile_comment, null);
		holder.livedetails_comment_txt_name_of_person.setText(commentLists.get(position).getUsername());
		// The font is applied on each bind. This runs for both name and comment after their text
		// is set.
		AppData.setFont(mContext, holder.livedetails_comment_txt_name_of_person);
		holder.livedetails_comment_txt_comment_made.setText(commentLists.get(position).getComment());
		AppData.setFont(mContext, holder.livedetails_comment_txt_comment_made);
		return convertView;
	}

	/**
	 * Caches the photo and two text views so recycled rows skip the lookups.
	 */
	private static class ViewHolder {
		ImageView img_profile_comment;
		TextView livedetails_comment_txt_name_of_person;
		TextView livedetails_comment_txt_comment_made;
	}
}
