/*
 * Lists legislators in a RecyclerView, each row showing a photo and a two-line title, and opens a
 * LegislatorFragment for the tapped legislator. Titles are built once in the constructor by
 * getTitles from each legislator's first role, so mTitles and mItems must stay in step by
 * position. onBindViewHolder fills a row and tags the name view with its position, which
 * ItemViewHolder.onClick reads back to pick the item. isPredefinedParty, fixed at construction,
 * chooses between the title format with the state and the one with the short title.
 */
package com.quarador.ui.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.quarador.R;
import com.quarador.models.LocalCommitteesResultsModel;
import com.quarador.models.apiModels.Role;
import com.quarador.models.congressApiModels.CongressLegislatorsModel;
import com.quarador.ui.fragments.LegislatorFragment;
import com.quarador.utils.AppHelper;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerViewAdapter Class for Legislators Screen
 */
public class LegislatorRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    /**
     * Display titles, one per entry of mItems at the same index; assigned only in the
     * constructors.
     */
    private String[] mTitles;
    private boolean isPredefinedParty = false;
    private List<CongressLegislatorsModel> mItems;
    private List<LocalCommitteesResultsModel> mResultItems;

    /**
     * Constructor
     */
    public LegislatorRecyclerViewAdapter(List<CongressLegislatorsModel> items, Context context) {
        this.mContext = context;
        this.mItems = items;
        // mTitles is indexed by the same positions as mItems, so both must keep the same order and
        // size.
        mTitles = getTitles(new ArrayList<>(items));
    }

    /**
     * Overloaded Constructor
     *
     * @param isPredefinedParty true if the party is predefined; titles then show the party and short title
     */
    public LegislatorRecyclerViewAdapter(List<CongressLegislatorsModel> items, Context context, boolean isPredefinedParty) {
        this.mContext = context;
        this.mItems = items;
        this.isPredefinedParty = isPredefinedParty;
        mTitles = getTitles(new ArrayList<>(items));
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = (LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Inflating against the parent without attaching lets the row take its layout params from
        // the RecyclerView.
        View itemHeader = inflater.inflate(R.layout.item_legislator_layout, parent, false);

        // viewType here is the row position, because getItemViewType returns it.
        return new ItemViewHolder(itemHeader, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // A photo is requested only when getBioguide_id is non-empty; Picasso loads a jpg whose
        // URL ends with that id into mPhoto.
        if (!TextUtils.isEmpty(mItems.get(position).getBioguide_id())) {
            Picasso.with(mContext)
                    .load("https://theunitedstates.io/images/congress/225x275/" + mItems.get(position).getBioguide_id() + ".jpg")
                    .into(((ItemViewHolder) holder).mPhoto);
        }
        ((ItemViewHolder) holder).mName.setText(mTitles[position]);
        ((ItemViewHolder) holder).mName.setTag(position);


    }


    /**
     * Builds the display titles: name with party and state (plus district for the house),
     * or name with party and short title when the party is predefined
     *
     * @param legislators
     * @return legislators titles
     */
    private String[] getTitles(ArrayList<CongressLegislatorsModel> legislators) {
        // Examples with first name A, last name B, party D and state NY. A non-house role gives "A
        // B\n(D-NY)", and a house role with district 5 gives "A B\n(D-NY-5)". With
        // isPredefinedParty and short title T it gives "A B\n(D) - T", or "A B\n(D)" when the
        // short title is empty. Each legislator needs at least one role, since only get(0) is
        // read.
        String[] legislatorsNames = new String[legislators.size()];
        for (int i = 0; i < legislators.size(); i++) {
            if (!isPredefinedParty) {
                // Chamber is compared ignoring case; any chamber other than house leaves the
                // district out.
                if (!legislators.get(i).getRoles().get(0).getChamber().equalsIgnoreCase("house")) {
                    legislatorsNames[i] = legislators.get(i).getFirst_name() + " " + legislators.get(i).getLast_name() +
                            "\n(" + legislators.get(i).getRoles().get(0).getParty() +
                            "-" + legislators.get(i).getRoles().get(0).getState() + ")";
                } else {
                    legislatorsNames[i] = legislators.get(i).getFirst_name() + " " + legislators.get(i).getLast_name() +
                            "\n(" + legislators.get(i).getRoles().get(0).getParty() +
                            "-" + legislators.get(i).getRoles().get(0).getState() + getDistrict(legislators.get(i)) + ")";
                }
            } else {
                if(TextUtils.isEmpty(legislators.get(i).getRoles().get(0).getShortTitle())) {
                    legislatorsNames[i] = legislators.get(i).getFirst_name() + " " + legislators.get(i).getLast_name() +
                            "\n(" + legislators.get(i).getRoles().get(0).getParty() + ")";
                } else {
                    legislatorsNames[i] = legislators.get(i).getFirst_name() + " " + legislators.get(i).getLast_name() +
                            "\n(" + legislators.get(i).getRoles().get(0).getParty() + ") - " +
                            legislators.get(i).getRoles().get(0).getShortTitle();
                }

            }
        }
        return legislatorsNames;
    }

    /**
     * Returns the district with a leading dash, so "5" becomes "-5". When the district is null or
     * empty it returns an empty string, and the title then ends at the state.
     */
    private String getDistrict(CongressLegislatorsModel congressLegislatorsModel) {
        String district = "";
        if (!TextUtils.isEmpty(congressLegislatorsModel.getDistrict())) {
            district = "-" + congressLegislatorsModel.getDistrict();
        }
        return district;
    }

    /**
     * Used to Clear all records from adapter
     */
    public void clearAllRecords() {
        mItems.clear();
        getTitles(new ArrayList<CongressLegislatorsModel>());
        notifyDataSetChanged();
    }

    /**
     * Returning the position gives each row its own view type. RecyclerView therefore never reuses
     * a holder at a different position, and onCreateViewHolder receives the position.
     */
    @Override
    public int getItemViewType(int position) {

        return position;
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }


    public class ItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @Bind(R.id.name)
        protected TextView mName;

        @Bind(R.id.photo)
        protected ImageView mPhoto;

        /**
         * Constructor
         */
        public ItemViewHolder(View itemView, int viewType) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // The whole row is clickable, not only the name or the photo.
            itemView.setOnClickListener(this);
        }


        @Override
        public void onClick(View v) {
            // The position comes from the name view's tag set on each bind, and the item it picks
            // is passed to LegislatorFragment.newInstance.
            int pos = (int) mName.getTag();
            AppHelper.addFragment(mContext, LegislatorFragment.newInstance(mItems.get(pos), true), true, "LEGISLATOR_FRAGMENT");

        }
    }

}
