/*
 * Adapts a list of FactsModel to an expandable list. Each FactsModel is a group titled by its
 * issue, and its children are the strings in its facts list. Both row kinds reuse convertView when
 * one is given, so the text is set again on every bind. The list is held by reference, so edits to
 * it show only after the view is told the data changed.
 */
package com.quarador.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quarador.R;
import com.quarador.models.FactsModel;

import java.util.ArrayList;

/**
 * Each group is one issue with an arrow; its children are the issue's facts.
 */
public class FactSheetExpandableAdapter extends BaseExpandableListAdapter {

    private ArrayList<FactsModel> mItems;
    private Context mContext;

    public FactSheetExpandableAdapter(Context context, ArrayList<FactsModel> items) {
        this.mContext = context;
        this.mItems = items;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return mItems.get(groupPosition).getFacts().get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are positions, so they change when the data changes; this matches hasStableIds
        // returning false.
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_govt_affairs_layout, parent, false);
            // The arrow is hidden once, when the row is inflated; a recycled child row already has
            // it hidden.
            convertView.findViewById(R.id.arrow).setVisibility(View.GONE);
        }
        ((TextView) convertView.findViewById(R.id.affair_item_text)).setText(mItems.get(groupPosition).getFacts().get(childPosition));
        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return mItems.get(groupPosition).getFacts().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return mItems.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return mItems.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_contact_parent_layout, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.region_name_tv)).setText(mItems.get(groupPosition).getIssue());
        ((ImageView) convertView.findViewById(R.id.indicator)).setImageResource(isExpanded ? R.drawable.up_arrow_red : R.drawable.down_arrow_white);
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Facts are display-only, so taps on child rows are not selectable.
        return false;
    }
}
