/*
 * Feeds an ExpandableListView of video filter groups: each VideoFilterData is a header row, and
 * its getChildDetails list supplies the child rows, which show the Arabic champion name.
 * getGroupView and getChildView each reuse a recycled view through a small holder kept as its tag,
 * and apply AppData.setFont on every bind. Header rows are coloured by their text: two fixed
 * header strings get the filter item colour and all other headers get the video header colour. Ids
 * are plain positions, and getArrayList returns the list passed to the constructor.
 */
package com.zenberex.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.zenberex.R;
import com.zenberex.base.VideoFilterChildDetails;
import com.zenberex.base.VideoFilterData;
import com.zenberex.other.AppData;

import java.util.ArrayList;

public class CustomVideoFilterListAdapter extends BaseExpandableListAdapter {

    private Context _context;
    /**
     * Each element is a whole group, holding the header text plus its own list of child entries.
     */
    private ArrayList<VideoFilterData> _listDataHeader; // header titles
    TextView lblListHeader;

    public CustomVideoFilterListAdapter(Context context, ArrayList<VideoFilterData> listDataHeader) {
        this._context = context;
        this._listDataHeader = listDataHeader;

    }


    @Override
    public Object getChild(int groupPosition, int childPosititon) {

        // Children are read straight from the group's own list on each call, so both groupPosition
        // and childPosititon must be in range for the get calls to succeed.
        ArrayList<VideoFilterChildDetails> chList = _listDataHeader.get(groupPosition).getChildDetails();

        return chList.get(childPosititon);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @SuppressLint("InlinedApi")
    @Override
    public View getChildView(int groupPosition, final int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {

        // The child goes through getChild, so it uses the same group-then-child lookup that
        // getChildrenCount relies on.
        final VideoFilterChildDetails child = (VideoFilterChildDetails) getChild(groupPosition, childPosition);
        Holder holder;

        if (convertView == null) {
            holder = new Holder();
            // The inflater is fetched from the context each time a new child row is needed, rather
            // than kept in a field.
            LayoutInflater infalInflater = (LayoutInflater) this._context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(
                    R.layout.inflator_video_filter_list_item, null);
            holder.lblListItem = (TextView) convertView.findViewById(R.id.lbl_list_item);

            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }


        holder.lblListItem.setText(child.getChampionNameAR());
        AppData.setFont(_context, holder.lblListItem);

        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {

        ArrayList<VideoFilterChildDetails> chList = _listDataHeader.get(groupPosition).getChildDetails();

        return chList.size();

    }

    @Override
    public Object getGroup(int groupPosition) {
        return _listDataHeader.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return this._listDataHeader.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {
        final VideoFilterData group = (VideoFilterData) getGroup(groupPosition);
        HolderForHeader holderForHeader;

        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) this._context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            holderForHeader = new HolderForHeader();
            convertView = infalInflater.inflate(
                    R.layout.inflator_video_filter_header_item, null);
            holderForHeader.lblListHeader = (TextView) convertView
                    .findViewById(R.id.lblList_header);

            convertView.setTag(holderForHeader);
        } else {
            holderForHeader = (HolderForHeader) convertView.getTag();
        }
        // Header colour depends only on the exact header text. Both branches set a colour, so a
        // recycled header view never keeps the previous group's colour.
        if (group.getHeader().equals("أحدث الأخبار والانتقالات") || group.getHeader().equals("أحدث الفيديوهات")) {
            convertView.setBackgroundColor(_context.getResources().getColor(R.color.filter_item_color));
        } else {
            convertView.setBackgroundColor(_context.getResources().getColor(R.color.video_header_color));
        }

        holderForHeader.lblListHeader.setText(group.getHeader());
        AppData.setFont(_context, holderForHeader.lblListHeader);
        return convertView;
    }

    /**
     * Reports stable ids, and the ids it gives are the group and child positions themselves.
     */
    @Override
    public boolean hasStableIds() {
        return true;
    }

    /**
     * Every child row is selectable, so the list can deliver child clicks for any entry.
     */
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    private class Holder {

        TextView lblListItem;
    }

    private class HolderForHeader {
        TextView lblListHeader;
    }

    public ArrayList<VideoFilterData> getArrayList() {
        return _listDataHeader;
    }
}
