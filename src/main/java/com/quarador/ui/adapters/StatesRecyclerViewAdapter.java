/*
 * Lists StatesModel entries by name in a RecyclerView and opens a congressional directory fragment
 * for the state that is tapped. onBindViewHolder stores each row's position in the title view's
 * tag. The holder's click handler reads that tag back and picks the StatesModel from the same
 * mStates list. If the list changes, the rows must be rebound before a click, or the tag will
 * point at the wrong entry.
 */
package com.quarador.ui.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.quarador.R;
import com.quarador.models.openStateApiModels.StatesModel;
import com.quarador.ui.fragments.MyCongressionalDirectoryFragment;
import com.quarador.utils.AppHelper;

import java.util.ArrayList;

public class StatesRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private ArrayList<StatesModel> mStates;
    private Context mContext;

    /**
     * Keeps the caller's list by reference, so getItemCount and clicks read its current contents.
     */
    public StatesRecyclerViewAdapter(ArrayList<StatesModel> states, Context context) {
        mStates = states;
        mContext = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = (LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View itemLayout = inflater.inflate(R.layout.item_govt_affairs_layout, parent, false);

        return new ItemViewHolder(itemLayout, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((ItemViewHolder) holder).mAffairTitle.setText(mStates.get(position).getName());
        ((ItemViewHolder) holder).mAffairTitle.setTag(position);
    }

    /**
     * Each position is its own view type. ItemViewHolder ignores the value because its switch has
     * only a default case.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        return mStates.size();
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @Bind(R.id.affair_item_text)
        protected TextView mAffairTitle;

        public ItemViewHolder(View view, int viewtype) {
            super(view);
            // The whole row is the click target. mAffairTitle is bound right after, and onClick
            // reads it only when a tap happens.
            view.setOnClickListener(this);
            switch (viewtype) {

                default:
                    ButterKnife.bind(this, view);
                    break;
            }
        }

        @Override
        public void onClick(View v) {
            // Reads the position tag set in onBindViewHolder. For example, tapping the third row
            // reads 2 and passes mStates.get(2) with false to
            // MyCongressionalDirectoryFragment.newInstance.
            int pos = (Integer) mAffairTitle.getTag();
            AppHelper.addFragment(mContext, MyCongressionalDirectoryFragment.newInstance(false, mStates.get(pos)), true, "MY_CONGRESSIONAL_FRAGMENT");
        }
    }
}
