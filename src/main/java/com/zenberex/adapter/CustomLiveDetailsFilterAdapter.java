/*
 * Lists LiveDetails items as single text rows, each showing getLAr in the app font, and recycles
 * rows through a tagged ViewHolder.
 */
package com.zenberex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenberex.R;
import com.zenberex.base.LiveDetails;
import com.zenberex.other.AppData;

import java.util.ArrayList;

public class CustomLiveDetailsFilterAdapter extends BaseAdapter{

	Context context;
	private LayoutInflater nInflater;
	private ArrayList<LiveDetails> liveDetails;

	public CustomLiveDetailsFilterAdapter(Context context,ArrayList<LiveDetails> liveDetails) {

		this.context = context;
		this.liveDetails=liveDetails;
		nInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	@Override
	public int getCount() {
		return liveDetails.size();
	}

	@Override
	public Object getItem(int position) {
		return liveDetails.get(position);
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
					R.layout.inflator_filter_activity_list_item, parent, false);

			holder = new ViewHolder();
			holder.filter_activity_list_txt = (TextView) convertView
					.findViewById(R.id.filter_activity_list_txt);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// The text is reset on every bind, so a recycled row never shows the earlier item.
		holder.filter_activity_list_txt.setText(liveDetails.get(position).getLAr());
		AppData.setFont(context, holder.filter_activity_list_txt);
		return convertView;
	}
	private static class ViewHolder {
		private TextView filter_activity_list_txt;
	}
	/**
	 * Returns the adapter's own list, not a copy, so edits through it change the rows once the
	 * list view is told the data changed.
	 */
	public ArrayList<LiveDetails> getArrayList(){
		return liveDetails;
	}
}
