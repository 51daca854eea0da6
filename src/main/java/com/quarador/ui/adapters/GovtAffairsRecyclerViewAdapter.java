/*
 * Supplies a RecyclerView with one-line text rows, each with a title and an optional arrow. The
 * rows come from one of three sources: a fixed array of titles, a list of legislators or a list of
 * bills. Each constructor turns its source into mTitles, and mTitles alone sets the row count and
 * row text. The source lists are kept so a click can find what it refers to. Binding stores each
 * row's position as a tag on its title view. onClick reads that tag back and, depending on which
 * source was given and on showArrow, opens a fragment, starts the zip code activity or posts a bus
 * event.
 */
package com.quarador.ui.adapters;

import android.content.Context;
import android.content.Intent;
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
import com.quarador.busEvents.BaseEvents;
import com.quarador.models.BillsModel;
import com.quarador.models.CommitteesModel;
import com.quarador.models.congressApiModels.CongressLegislatorsModel;
import com.quarador.ui.activities.ZipCodeActivity;
import com.quarador.ui.fragments.BillsFragment;
import com.quarador.ui.fragments.FactSheetFragment;
import com.quarador.ui.fragments.LegislatorFragment;
import com.quarador.ui.fragments.MoresFragment;
import com.quarador.ui.fragments.RelevantFragment;
import com.quarador.ui.fragments.WebViewFragment;
import com.quarador.utils.AppHelper;
import com.quarador.utils.Helper;
import com.quarador.utils.NalcEventBus;
import com.quarador.utils.SharedPreferenceManager;

import java.util.ArrayList;
import java.util.List;

public class GovtAffairsRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    /**
     * Null unless a legislator or bill constructor set it; onClick tests these lists to decide
     * which click action applies.
     */
    private List<CongressLegislatorsModel> mItems = null;
    private List<BillsModel> mBillItems = null;
    /**
     * One entry per row; its length is the item count, so every constructor must set it.
     */
    private String[] mTitles;
    /**
     * True by default and false only through the isLegislator constructor. When false, the arrow
     * is hidden and a click posts an event instead of opening a screen.
     */
    private boolean showArrow = true;

    /**
     * Fixed titles; onClick maps positions 0 to 5 of this array to specific screens.
     */
    public GovtAffairsRecyclerViewAdapter(String[] titles, Context context) {
        mTitles = titles;
        mContext = context;
    }

    /**
     * Titles are copied into an array here, so later changes to the passed list do not change the
     * row count or text.
     */
    public GovtAffairsRecyclerViewAdapter(ArrayList<CongressLegislatorsModel> arrayList, Context context) {
        mItems = arrayList;
        mContext = context;
        mTitles = getTitles(arrayList);
    }

    public GovtAffairsRecyclerViewAdapter(ArrayList<CongressLegislatorsModel> arrayList, Context context
    , boolean isLegislator) {
        mItems = arrayList;
        mContext = context;
        mTitles = getTitles(arrayList);
        showArrow = isLegislator;
    }

    /**
     * Context comes first here because both list parameters erase to ArrayList, and a second
     * (ArrayList, Context) constructor would clash with the legislator one.
     */
    public GovtAffairsRecyclerViewAdapter(Context context, ArrayList<BillsModel> arrayList) {
        mBillItems = arrayList;
        mContext = context;
        mTitles = getBillTitles(arrayList);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = (LayoutInflater) parent.getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with a null parent means the root's layout_ attributes are not applied against
        // the RecyclerView.
        View itemLayout = layoutInflater.inflate(R.layout.item_govt_affairs_layout, null);
        return new ItemViewHolder(itemLayout, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((ItemViewHolder)holder).mAffairTitle.setText(mTitles[position]);

        // showArrow never changes after construction, so no branch has to make the arrow visible
        // again on a recycled holder.
        if (!showArrow) {
            ((ItemViewHolder)holder).mArrowView.setVisibility(View.GONE);
        }

        ((ItemViewHolder)holder).mAffairTitle.setTag(position);
    }

    /**
     * Every position gets its own view type, so a holder is only reused at the position it was
     * created for.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        return mTitles.length;
    }

    /**
     * Non-static so the click handler can reach the adapter's lists, context and showArrow.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @Bind(R.id.affair_item_text)
        protected TextView mAffairTitle;

        @Bind(R.id.arrow)
        protected ImageView mArrowView;

        public ItemViewHolder(View itemView, int viewtype) {
            super(itemView);
            // The listener is on the whole row, not just the title text.
            itemView.setOnClickListener(this);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void onClick(View view) {
            // Unboxes the Integer tag that onBindViewHolder stored.
            int pos = (int)mAffairTitle.getTag();

            if (showArrow) {
                // Bill lists are checked first, so a bill adapter never reaches the legislator or
                // menu branches.
                if (!AppHelper.isListEmpty(mBillItems)) {
                    // Bill rows have no click action
                } else if (!AppHelper.isListEmpty(mItems)) {
                    // The position matches the list index because getTitles built the titles in
                    // list order.
                    AppHelper.addFragment(mContext, LegislatorFragment.newInstance(mItems.get(pos), true), true
                            , "LEGISLATOR_FRAGMENT");
                } else {
                    // Menu positions: 0 bills, 1 relevant, 2 fact sheet, 3 a web page, 4 zip code
                    // entry, 5 more. Any other position does nothing.
                    switch (pos) {
                        case 0:
                            AppHelper.addFragment(mContext, BillsFragment.newInstance(), true, "BILL_FRAGMENT");
                            break;
                        case 1:
                            AppHelper.addFragment(mContext, RelevantFragment.newInstance(), true
                                    , "RELEVANT_FRAGMENT_FRAGMENT");
                            break;
                        case 2:
                            AppHelper.addFragment(mContext, FactSheetFragment.newInstance(), true
                                    , "FACT_FRAGMENT");
                            break;
                        case 3:
                            AppHelper.addFragment(mContext
                                    , WebViewFragment.newInstance("https://www.union.example/government-affairs/political-activity/yes-i-want-to-become-a-pac-member")
                                    , true, "PAC_FRAGMENT");
                            break;
                        case 4:
                            // The stored pincode preference is passed on so the zip screen can
                            // start with it.
                            startZipActivity((String)SharedPreferenceManager.getPreferences("PREF_PINCODE"
                            , String.class, mContext));
                            break;
                        case 5:
                            AppHelper.addFragment(mContext, MoresFragment.newInstance(MoresFragment.GOVT_MORE), true
                                    , "MORE_FRAGMET");
                            break;
                    }
                }
            } else {
                // Only the isLegislator constructor sets showArrow to false, and it also sets
                // mItems, so the legislator at pos is available here.
                NalcEventBus.getInstance().post(new BaseEvents(7
                , mItems.get(pos)));
            }
        }

        /**
         * Opens ZipCodeActivity with the given pincode and a flag asking it to show a close
         * control.
         */
        private void startZipActivity(String pincode) {
            Intent intent = new Intent(mContext, ZipCodeActivity.class);
            intent.putExtra("PINCODE", pincode);
            intent.putExtra("SHOW_CLOSE", true);
            mContext.startActivity(intent);
        }
    }

    /**
     * Builds "<chamber>:First Last\n(Party-State)" from each legislator's first role; house
     * members also get getDistrict's suffix. For example, a house role with party R, state TX and
     * district 7 ends in "(R-TX-7)". Each legislator needs at least one role, or get(0) throws.
     */
    private String[] getTitles(ArrayList<CongressLegislatorsModel> legislatorsModelArrayList) {
        String[] titles = new String[legislatorsModelArrayList.size()];
        for (int i = 0; i < legislatorsModelArrayList.size(); i++) {
            // A case-insensitive match, so "House" and "HOUSE" both take the district branch.
            if (!legislatorsModelArrayList.get(i).getRoles().get(0).getChamber().equalsIgnoreCase("house")) {
                titles[i] = Helper.capitallizeFirstLetter(legislatorsModelArrayList.get(i)
                        .getRoles().get(0).getChamber())
                        + ":" + legislatorsModelArrayList.get(i).getFirst_name() + " " + legislatorsModelArrayList
                        .get(i).getLast_name() + "\n("
                        + legislatorsModelArrayList.get(i).getRoles().get(0).getParty()
                        + "-" + legislatorsModelArrayList.get(i).getRoles().get(0).getState()
                        + ")";
            } else {
                titles[i] = Helper.capitallizeFirstLetter(legislatorsModelArrayList.get(i)
                        .getRoles().get(0).getChamber())
                        + ":" + legislatorsModelArrayList.get(i).getFirst_name() + " " + legislatorsModelArrayList
                        .get(i).getLast_name() + "\n("
                        + legislatorsModelArrayList.get(i).getRoles().get(0).getParty()
                        + "-" + legislatorsModelArrayList.get(i).getRoles().get(0).getState()
                        + getDistrict(legislatorsModelArrayList.get(i))
                        + ")";
            }
        }

        return titles;
    }

    /**
     * Returns each committee's name in list order, one title per committee.
     */
    private String[] getCommitteeTitles(ArrayList<CommitteesModel> committeesModelArrayList) {
        String[] titles = new String[committeesModelArrayList.size()];
        for (int i = 0; i < committeesModelArrayList.size(); i++) {
            titles[i] = committeesModelArrayList.get(i).getName();
        }

        return titles;
    }

    /**
     * Each bill's id in upper case, in list order; for example "hr1234" becomes "HR1234".
     */
    private String[] getBillTitles(ArrayList<BillsModel> billsModels) {
        String[] titles = new String[billsModels.size()];
        for (int i = 0; i < billsModels.size(); i++) {
            titles[i] = billsModels.get(i).getBillId().toUpperCase();
        }

        return titles;
    }

    /**
     * Returns "-" plus the district, or "" when the district is null or empty (TextUtils.isEmpty
     * covers both). For example, "7" gives "-7".
     */
    private String getDistrict(CongressLegislatorsModel legislatorsModel) {
        String district = "";
        if (!TextUtils.isEmpty(legislatorsModel.getDistrict())) {
            district = "-" + legislatorsModel.getDistrict();
        }

        return district;
    }
}
