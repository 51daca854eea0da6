/*
 * Lists member benefits in a RecyclerView, each with a title, preview text and optional logo, and
 * opens the benefit's link in a WebViewFragment when its row is tapped. getItemViewType returns
 * the position, which reaches the ItemViewHolder constructor and lets it pad only the last row.
 * onBindViewHolder tags the item layout with its position, which onClick reads back to find the
 * benefit.
 */
package com.quarador.ui.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.quarador.R;
import com.quarador.models.MemberBenefitsModel;
import com.quarador.ui.fragments.WebViewFragment;
import com.quarador.utils.AppHelper;
import com.quarador.utils.Helper;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * RecyclerViewAdapter Class for Member Benefits Screen
 */
public class MemberBenefitsRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;

    private ArrayList<MemberBenefitsModel> mItems;


    /**
     * Constructor
     */
    public MemberBenefitsRecyclerAdapter(ArrayList<MemberBenefitsModel> items, Context context) {
        this.mItems = items;
        this.mContext = context;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = (LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View itemHeader = inflater.inflate(R.layout.item_member_benetits_layout, null);


        return new ItemViewHolder(itemHeader, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        ((ItemViewHolder) holder).mHeaderText.setText(mItems.get(position).getTitle());
        ((ItemViewHolder) holder).mDescription.setText(mItems.get(position).getPreviewText());

        // The logo is loaded with Picasso only when an image URL is present.
        if (!TextUtils.isEmpty(mItems.get(position).getImageUrl())) {
            Picasso.with(mContext).load(mItems.get(position).getImageUrl()).into(((ItemViewHolder) holder).mLogo);
        }
        ((ItemViewHolder) holder).mItemLayout.setTag(position);

    }

    @Override
    public int getItemViewType(int position) {

        // Each position is its own view type. The constructor's last-row check therefore sees the
        // real position, and a padded holder is never reused at another position.
        return position;
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }


    public class ItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @Bind(R.id.cell_header_tv)
        protected TextView mHeaderText;

        @Bind(R.id.cell_logo)
        protected ImageView mLogo;


        @Bind(R.id.description)
        protected TextView mDescription;

        @Bind(R.id.cell_header)
        protected RelativeLayout mHeader;


        @Bind(R.id.member_benefits_item_layout)
        LinearLayout mItemLayout;

        /**
         * Constructor
         *
         * @param viewtype item position, the last item gets extra bottom padding
         */
        public ItemViewHolder(View itemView, int viewtype) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            mItemLayout.setOnClickListener(this);
            // With 5 items only viewtype 4 matches; its bottom padding becomes 40dp, and left, top
            // and right are all set to the current top padding.
            if (viewtype == mItems.size() - 1) {
                mItemLayout.setPadding(mItemLayout.getPaddingTop(), mItemLayout.getPaddingTop(), mItemLayout.getPaddingTop(), Helper.dpToPx(mContext, 40));
            }
        }

        @Override
        public void onClick(View view) {
            // Rows without a link do nothing when tapped.
            int pos = (int) mItemLayout.getTag();
            if (!TextUtils.isEmpty(mItems.get(pos).getLink())) {
                AppHelper.addFragment(mContext, WebViewFragment.newInstance(mItems.get(pos).getLink()), true, "MEMBER_FRAGMENT");
            }
        }
    }
}
