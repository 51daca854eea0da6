/*
 * Shows topics as expandable groups and their sub topics as child rows, each row with a checkbox
 * and a label, and keeps the selection flags in the shared TopicModel list. getGroupView and
 * getChildView fill rows from mTopics and tag the checkbox and label with group and child
 * positions, using -1 as the child position on group rows. ItemViewHolder.onClick reads those tags
 * and updates the flags. A group choice cascades to all its sub topics, and a sub topic choice
 * recomputes its group. It then calls notifyDataSetChanged to redraw, and getmSelectedIds turns
 * the flags into a list of ids.
 */
package com.quarador.ui.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.quarador.R;
import com.quarador.models.apiModels.SubTopicsModel;
import com.quarador.models.apiModels.TopicModel;

import java.util.ArrayList;

/**
 * ExpandableListView Adapter Class for Interests Screen
 */
public class InterestRecyclerAdapter extends BaseExpandableListAdapter {


    private static final int CHILD_TYPE = 0;
    private static final int PARENT_TYPE = 1;
    /**
     * Topic list held by reference and changed in place by row clicks, so the caller's topic
     * objects carry the selection state.
     */
    private ArrayList<TopicModel> mTopics;
    private Context mContext;
    /**
     * Used only to expand each group as its row is drawn.
     */
    private ExpandableListView mListView;

    /**
     * Constructor
     */
    public InterestRecyclerAdapter(ExpandableListView listView, ArrayList<TopicModel> topics, Context context) {
        this.mTopics = topics;
        mListView = listView;
        mContext = context;
    }


    @Override
    public View getChildView(int groupPosition, final int childPosition, final boolean isLastChild, View convertView, final ViewGroup viewGroup) {
        ItemViewHolder itemViewHolder;
        LayoutInflater inflater = (LayoutInflater) viewGroup.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);


        // A new row is inflated and given a holder only when there is no recycled view; a recycled
        // view carries its holder in its tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_interest_child_layout, null);
            itemViewHolder = new ItemViewHolder(convertView, CHILD_TYPE);
            convertView.setTag(itemViewHolder);
        } else {
            itemViewHolder = (ItemViewHolder) convertView.getTag();
        }


        itemViewHolder.mInterestTv.setText(mTopics.get(groupPosition).getSubTopics().get(childPosition).getName());
        // Only a flag of exactly 1 checks the box; any other value clears it, which also resets
        // state left on a recycled row.
        if (mTopics.get(groupPosition).getSubTopics().get(childPosition).getIsSelected() == 1) {

            itemViewHolder.mInterestCheckBox.setChecked(true);

        } else {
            itemViewHolder.mInterestCheckBox.setChecked(false);
        }


        // Positions are tagged again on every bind because recycled rows move between positions;
        // onClick reads them to find the model to change.
        itemViewHolder.mInterestCheckBox.setTag(R.string.child_position, childPosition);
        itemViewHolder.mInterestCheckBox.setTag(R.string.group_position, groupPosition);

        itemViewHolder.mInterestTv.setTag(R.string.child_position, childPosition);
        itemViewHolder.mInterestTv.setTag(R.string.group_position, groupPosition);

        return convertView;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup viewGroup) {
        ItemViewHolder itemViewHolder;
        LayoutInflater inflater = (LayoutInflater) viewGroup.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);


        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_interest_layout, null);
            itemViewHolder = new ItemViewHolder(convertView, PARENT_TYPE);
            convertView.setTag(itemViewHolder);
        } else {
            itemViewHolder = (ItemViewHolder) convertView.getTag();
        }


        itemViewHolder.mInterestTv.setText(mTopics.get(groupPosition).getName());
        if (mTopics.get(groupPosition).getIsSelected() == 1) {

            itemViewHolder.mInterestCheckBox.setChecked(true);

        } else {
            itemViewHolder.mInterestCheckBox.setChecked(false);
        }


        // group rows are marked with child position -1
        itemViewHolder.mInterestCheckBox.setTag(R.string.child_position, -1);
        itemViewHolder.mInterestCheckBox.setTag(R.string.group_position, groupPosition);

        itemViewHolder.mInterestTv.setTag(R.string.child_position, -1);
        itemViewHolder.mInterestTv.setTag(R.string.group_position, groupPosition);
        // Expanding here opens every group as soon as it is drawn, so its sub topics are always
        // shown.
        mListView.expandGroup(groupPosition);

        return convertView;
    }


    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return null;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return 0;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Group positions index mTopics directly, and the child count is the size of that topic's
        // sub topic list.
        return mTopics.get(groupPosition).getSubTopics().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return null;
    }

    @Override
    public int getGroupCount() {
        return mTopics.size();
    }

    @Override
    public void onGroupCollapsed(int groupPosition) {
        super.onGroupCollapsed(groupPosition);
    }

    @Override
    public void onGroupExpanded(int groupPosition) {
        super.onGroupExpanded(groupPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return 0;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    /**
     * Rows are not selectable through the list itself; in this adapter selection changes only
     * through ItemViewHolder.onClick on the checkbox or label.
     */
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }


    /**
     * Returns the ids of the selected interests
     *
     * @return selected ids
     */
    public ArrayList<Integer> getmSelectedIds() {
        return getSelectedIdsFromTopics();
    }

    /**
     * Get Selected Interests Ids from Topics: a selected topic adds its own id,
     * otherwise the ids of its selected sub topics are added
     */
    private ArrayList<Integer> getSelectedIdsFromTopics() {
        // Example: a selected topic with id "4" adds 4, and its sub topics are skipped. An
        // unselected topic whose sub topics "7" and "9" have only "9" selected adds 9. Ids are
        // strings parsed with Integer.parseInt, which throws NumberFormatException on a
        // non-numeric id.
        ArrayList<Integer> selectedIds = new ArrayList<>();
        for (TopicModel topic : mTopics) {
            if (topic.getIsSelected() == 1) {
                selectedIds.add(Integer.parseInt(topic.getId()));
            } else {
                for (SubTopicsModel subTopicsModel : topic.getSubTopics()) {
                    if (subTopicsModel.getIsSelected() == 1) {
                        selectedIds.add(Integer.parseInt(subTopicsModel.getId()));
                    }
                }
            }
        }
        return selectedIds;
    }


    /**
     * One holder type serves both group and child rows; as an inner class its click handler can
     * change mTopics and call notifyDataSetChanged on the adapter.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {


        @Bind(R.id.item_layout)
        protected LinearLayout mItemLayout;


        @Bind(R.id.interest_checkbox)
        protected CheckBox mInterestCheckBox;


        @Bind(R.id.interest_tv)
        protected TextView mInterestTv;


        /**
         * Constructor
         */
        public ItemViewHolder(View itemView, int viewType) {
            super(itemView);
            // Views must be bound before the listeners below are attached, since the fields are
            // null until then.
            ButterKnife.bind(this, itemView);
            mInterestCheckBox.setOnClickListener(this);
            mInterestTv.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {

            // Both tags are set on every bind, so a click on either view finds them; a child
            // position below zero marks a group row.
            int groupPos = (int) view.getTag(R.string.group_position);
            int childPos = (int) view.getTag(R.string.child_position);

            if (groupPos >= 0 && childPos < 0) {

                // A CheckBox toggles itself before its click listener runs, so only a tap on the
                // label needs a manual toggle; either way the box then shows the new state.
                if (!(view instanceof CheckBox)) {
                    mInterestCheckBox.toggle();
                }

                // A group choice is copied to every sub topic, so checking a group selects all of
                // its children and unchecking it clears them.
                mTopics.get(groupPos).setIsSelected((mInterestCheckBox.isChecked()) ? 1 : 0);
                for (SubTopicsModel subTopic : mTopics.get(groupPos).getSubTopics()) {
                    subTopic.setIsSelected((mInterestCheckBox.isChecked()) ? 1 : 0);
                }
            } else if (groupPos >= 0 && childPos >= 0) {


                if (!(view instanceof CheckBox)) {
                    mInterestCheckBox.toggle();
                }
                mTopics.get(groupPos).getSubTopics().get(childPos).setIsSelected((mInterestCheckBox.isChecked()) ? 1 : 0);

                // The group ends up selected only when every sub topic is. With three sub topics
                // and two selected it becomes 0, and selecting the third makes it 1.
                boolean isAllSelected = true;
                for (SubTopicsModel subTopic : mTopics.get(groupPos).getSubTopics()) {
                    if (subTopic.getIsSelected() != 1) {
                        isAllSelected = false;
                    }
                }


                mTopics.get(groupPos).setIsSelected(isAllSelected ? 1 : 0);


            }
            // Redraws all rows so that the checkboxes of the sub topics or the group changed above
            // match the model.
            notifyDataSetChanged();

        }

    }
}
