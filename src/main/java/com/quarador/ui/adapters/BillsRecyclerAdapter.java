/*
 * Shows bills in a RecyclerView, one row per BillsModel, with its id in the title line and its
 * title in the description line. onBindViewHolder stores the row position as a tag on the title
 * view. The holder's click handler reads that tag back to pick the bill and opens a
 * BillsDetailFragment for it.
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
import com.quarador.models.BillsModel;
import com.quarador.ui.fragments.BillsDetailFragment;
import com.quarador.utils.AppHelper;

import java.util.ArrayList;

public class BillsRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;

    private ArrayList<BillsModel> mItems = null;

    public BillsRecyclerAdapter(ArrayList<BillsModel> bills, Context context) {
        this.mItems = bills;
        this.mContext = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Inflated without a parent, so layout parameters declared on the row's root element in
        // the XML are not applied.
        View itemLayout = ((LayoutInflater) viewGroup.getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.item_bills_layout, null);
        return new ItemViewHolder(itemLayout, viewType);
    }

    /**
     * The position tag set here is the only link from a clicked row back to its item; onClick
     * casts it back to Integer.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {

        ((ItemViewHolder)viewHolder).mBillTitle.setText(mItems.get(position).getBillId());
        ((ItemViewHolder)viewHolder).mBillDesc.setText(mItems.get(position).getTitle());
        ((ItemViewHolder)viewHolder).mBillTitle.setTag(position);
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so a holder is only recycled for the same position.
        // The viewType value reaches ItemViewHolder but is not read there.
        return position;
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @Bind(R.id.bill_title)
        protected TextView mBillTitle;

        @Bind(R.id.bill_description)
        protected TextView mBillDesc;

        public ItemViewHolder(View itemView, int viewType) {
            super(itemView);
            itemView.setOnClickListener(this);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void onClick(View view) {
            // Does nothing when the list is empty; otherwise the bill index comes from the tag
            // onBindViewHolder put on the title view.
            if (!AppHelper.isListEmpty(mItems)) {
                int pos = (Integer) mBillTitle.getTag();
                AppHelper.addFragment(mContext, BillsDetailFragment.newInstance(mItems.get(pos)), true, "BILL_DETAILS_FRAGMENT");
            }
        }
    }
}
