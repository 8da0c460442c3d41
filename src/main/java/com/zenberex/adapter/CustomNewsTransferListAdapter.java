/*
 * Binds a list of TransferRow records to rows of a ListView, each row showing the player name,
 * price, source club, destination club, transfer type and date in TextViews styled through
 * AppData.setFont. getView inflates a row layout only when the list offers no recycled view. It
 * caches the six TextViews in a ViewHolder stored as the view's tag, then refills them from the
 * record at the given position. The adapter keeps the caller's list itself rather than a copy, so
 * getArrayList hands back that same reference.
 */
package com.zenberex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenberex.R;
import com.zenberex.base.TransferRow;
import com.zenberex.other.AppData;

import java.util.ArrayList;

public class  CustomNewsTransferListAdapter extends BaseAdapter {

	private LayoutInflater nInflater;
	Context mContext;
	private ArrayList< TransferRow> mArrayList;

	public CustomNewsTransferListAdapter(Context context,ArrayList< TransferRow> arrayList) {
		this.mContext = context;
		// The inflater is looked up once here and reused for every row inflated later.
		this.nInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.mArrayList = arrayList;
	}

	@Override
	public int getCount() {
		return mArrayList.size();
	}

	@Override
	public Object getItem(int position) {
		return mArrayList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Item ids are simply positions, so a row's id changes whenever rows are inserted or
		// removed ahead of it.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A null convertView means there is no recycled row to reuse. Otherwise the holder saved
		// as its tag supplies the six views without repeated findViewById calls.
		if (convertView == null) {
			// Passing parent with attachToRoot false resolves the row's layout parameters against
			// the list but leaves attaching the row to the list itself.
			convertView = nInflater.inflate(
					R.layout.inflator_newstransfer_transferdetails, parent,
					false);
			holder = new ViewHolder();
			holder.text_newstransfer_playername = (TextView) convertView
					.findViewById(R.id.text_newstransfer_playername);
			holder.text_newstransfer_price = (TextView) convertView
					.findViewById(R.id.text_newstransfer_price);
			holder.text_newstransfer_from = (TextView) convertView
					.findViewById(R.id.text_newstransfer_from);
			holder.text_newstransfer_to = (TextView) convertView
					.findViewById(R.id.text_newstransfer_to);
			holder.text_newstransfer_type = (TextView) convertView
					.findViewById(R.id.text_newstransfer_type);
			holder.text_newstransfer_date = (TextView) convertView
					.findViewById(R.id.text_newstransfer_date);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.text_newstransfer_playername.setText(
				mArrayList.get(position).getPlayer_name());
		// The font is applied on every bind, so recycled and freshly inflated rows are styled the
		// same way.
		AppData.setFont(mContext, holder.text_newstransfer_playername);

		holder.text_newstransfer_price
				.setText(
						mArrayList.get(position)
								.getTransfer_price());
		AppData.setFont(mContext, holder.text_newstransfer_price);

		holder.text_newstransfer_from.setText(
				mArrayList.get(position)
						.getTransfer_from_name());
		AppData.setFont(mContext, holder.text_newstransfer_from);
		holder.text_newstransfer_to.setText(
				mArrayList.get(position).getTransfer_to_name());
		AppData.setFont(mContext, holder.text_newstransfer_to);

		holder.text_newstransfer_type.setText(
				mArrayList.get(position).getTransfer_type());
		AppData.setFont(mContext, holder.text_newstransfer_type);
		holder.text_newstransfer_date
				.setText(
						mArrayList.get(position)
								.getTransfer_date());
		AppData.setFont(mContext, holder.text_newstransfer_date);
		
		return convertView;
	}

	private static class ViewHolder {

		private TextView text_newstransfer_playername;
		private TextView text_newstransfer_price;
		private TextView text_newstransfer_from;
		private TextView text_newstransfer_to;
		private TextView text_newstransfer_type;
		private TextView text_newstransfer_date;
	}
	
    public ArrayList<TransferRow> getArrayList ()
    {
    	return mArrayList;
    }
}
