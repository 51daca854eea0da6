/*
 * Shows one of two lists in a RecyclerView: workplace resources with a title and optional logo, or
 * local committees with a name and a parenthesised title or type. The constructor that is called
 * decides the mode, and each method tests mItems != null to choose, otherwise using
 * mCommitteesItems. Binding stores the row position in the header's tag. The click handler reads
 * that tag back to open either the resource URL in a web view fragment or the committee's member
 * list.
 */
package com.quarador.ui.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.quarador.R;
import com.quarador.models.LocalCommitteesModel;
import com.quarador.models.WorkplaceResourcesModel;
import com.quarador.ui.fragments.CommitteesMembersListFragment;
import com.quarador.ui.fragments.WebViewFragment;
import com.quarador.utils.AppHelper;
import com.quarador.utils.Helper;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class WorkplaceResourcesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private ArrayList<WorkplaceResourcesModel> mItems = null;
    private ArrayList<LocalCommitteesModel> mCommitteesItems = null;
    private Context mContext;

    /**
     * Committee mode: mItems stays null, so every method reads mCommitteesItems, which must be
     * non-null or getItemCount throws.
     */
    public WorkplaceResourcesAdapter(Context context, ArrayList<LocalCommitteesModel> comitteeItems) {
        mCommitteesItems = comitteeItems;
        mContext = context;
    }

    /**
     * Resource mode: a non-null items list takes precedence in every branch.
     */
    public WorkplaceResourcesAdapter(ArrayList<WorkplaceResourcesModel> items, Context context) {
        mItems = items;
        mContext = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = (LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The layout is inflated with a null root, so the layout params of the row's root element
        // are not applied and RecyclerView supplies defaults when it adds the view.
        View itemLayout = inflater.inflate(R.layout.item_workplace_resources_layout, null);

        return new ItemViewHolder(itemLayout, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // For committees the text is the name followed, with no space, by the capitalised title in
        // parentheses. If the title is empty, the capitalised type is used instead, and if both
        // are empty nothing follows the name. For example, name "Local 12" with an empty title and
        // type t gives "Local 12(" + capitalised t + ")". The logo is hidden in this mode.
        if (mItems != null) {
            ((ItemViewHolder) holder).mHeaderText.setText(mItems.get(position).getTitle());
            // The logo loads only when an image URL is present.
            if (!TextUtils.isEmpty(mItems.get(position).getImageUrl()))
                Picasso.with(mContext).load(mItems.get(position).getImageUrl()).into(((ItemViewHolder) holder).mLogo);
        } else {
            ((ItemViewHolder) holder).mHeaderText.setText(mCommitteesItems.get(position).getName() + (!TextUtils.isEmpty(mCommitteesItems.get(position).getTitle()) ? "(" + Helper.capitallizeFirstLetter(mCommitteesItems.get(position).getTitle()) + ")" : !TextUtils.isEmpty(mCommitteesItems.get(position).getType()) ? "(" + Helper.capitallizeFirstLetter(mCommitteesItems.get(position).getType()) + ")" : ""));
            ((ItemViewHolder) holder).mLogo.setVisibility(View.GONE);
        }
        ((ItemViewHolder) holder).mHeader.setTag(position);
    }

    /**
     * Each position gets a distinct view type, and the holder's switch treats all types alike.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        // Counts mItems when it is set, otherwise mCommitteesItems.
        return mItems != null ? mItems.size() : mCommitteesItems.size();
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @Bind(R.id.cell_logo)
        protected ImageView mLogo;

        @Bind(R.id.cell_header)
        protected RelativeLayout mHeader;

        @Bind(R.id.cell_header_tv)
        protected TextView mHeaderText;

        public ItemViewHolder(View view, int viewtype) {
            super(view);
            switch (viewtype) {

                default:
                    ButterKnife.bind(this, view);
                    break;
            }
            // The listener is set after ButterKnife.bind, because mHeader is null until then. Only
            // the header area responds to taps, not the whole row.
            mHeader.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // A resource row opens a WebViewFragment only when its URL is non-empty, and otherwise
            // the tap does nothing. A committee row always opens CommitteesMembersListFragment
            // with its id and name. Both are added under the tag MEMBER_FRAGMENT.
            int pos = (Integer) mHeader.getTag();
            if (mItems != null) {
                if (!TextUtils.isEmpty(mItems.get(pos).getUrl()))
                    AppHelper.addFragment(mContext, WebViewFragment.newInstance(mItems.get(pos).getUrl()), true, "MEMBER_FRAGMENT");
            } else {
                AppHelper.addFragment(mContext, CommitteesMembersListFragment.newInstance(mCommitteesItems.get(pos).getId(), mCommitteesItems.get(pos).getName()), true, "MEMBER_FRAGMENT");
            }
        }
    }
}
