/*
 * Drives a navigation drawer list. Position 0 is a header with a close icon, positions 8 and 15
 * are section rows that cannot be tapped, and every other position is an entry whose title is
 * mTitles[position - 1]. mSelectedPosition marks the highlighted row. Tapping an entry opens the
 * matching screen through AppHelper.addFragment, notifies the listener and redraws with the new
 * selection. The listener gets onItemClick(true) from the close icon and from every entry tap; an
 * entry tap first sends onItemClick(false) when the entry differs from the current selection.
 */
package com.quarador.ui.adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.quarador.R;
import com.quarador.ui.fragments.CalendarFragment;
import com.quarador.ui.fragments.CheckInFragment;
import com.quarador.ui.fragments.ContactFragment;
import com.quarador.ui.fragments.GovernmentAffairsFragment;
import com.quarador.ui.fragments.MemberBenefitsFragment;
import com.quarador.ui.fragments.MoresFragment;
import com.quarador.ui.fragments.NewsFragment;
import com.quarador.ui.fragments.SettingsFragment;
import com.quarador.ui.fragments.WebViewFragment;
import com.quarador.ui.fragments.WorkplaceResourcesFragment;
import com.quarador.utils.AppHelper;

public class SliderRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    //Define member variables
    private Activity mActivity;
    /**
     * Drawer position of the highlighted row, counting the header as 0; it starts at 1, the first
     * row below the header.
     */
    private int mSelectedPosition = 1;
    private OnSliderItemClickListener mListener;

    //Titles of items
    private String[] mTitles;

    /**
     * titles holds one string per row below the header, and the adapter shows titles.length + 1
     * rows.
     */
    public SliderRecyclerViewAdapter(String[] titles, Activity activity, OnSliderItemClickListener listener) {
        mTitles = titles;
        mActivity = activity;
        mListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = (LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View itemLayout;
        RecyclerView.ViewHolder holder;
        // View type 0 is the header. Types 1 and 2 both use the row layout, and ItemViewHolder
        // styles type 1 as a section row.
        if (viewType == 0) {
            itemLayout = inflater.inflate(R.layout.header_drawer_layout, null);
            holder = new HeaderViewHolder(itemLayout);
        } else {
            itemLayout = inflater.inflate(R.layout.item_drawer_layout, null);
            holder = new ItemViewHolder(itemLayout, viewType);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        // Position 0 is the header, which takes no data. Row titles are offset by one, so position
        // 3 shows mTitles[2]. The tag stores the drawer position, not the array index, and onClick
        // switches on it.
        if (position != 0) {
            ((ItemViewHolder) holder).mNavTitle.setText(mTitles[position-1]);
            ((ItemViewHolder) holder).mNavTitle.setTag(position);

            // The selected row is highlighted. Other entries are reset to unselected, because a
            // reused holder may have been highlighted before. Section rows (type 1) keep the
            // styling set in their constructor.
            if (position == mSelectedPosition) {
                setSelectedState(((ItemViewHolder) holder).mLayout, ((ItemViewHolder) holder).mNavTitle);
            } else if(getItemViewType(position) != 1) {
                setUnselectedState(((ItemViewHolder) holder).mLayout, ((ItemViewHolder) holder).mNavTitle);
            }
        }
    }

    /**
     * Positions 8 and 15 are fixed section rows, so the section titles must sit at mTitles indices
     * 7 and 14 to line up with them.
     */
    @Override
    public int getItemViewType(int position) {
        if(position == 0) {
            return 0;
        }
        else if(position == 8 || position == 15) {
            return 1;
        }
        else {
            return 2;
        }
    }

    @Override
    public int getItemCount() {

        // One extra row for the header.
        return mTitles.length + 1;
    }

    /**
     * Sets the highlighted drawer position (with the header counted as 0) and rebinds every row so
     * that the old highlight is cleared.
     */
    public void setPosition(int position) {
        mSelectedPosition = position;
        notifyDataSetChanged();
    }

    /**
     * Selected rows get the secondary color background and white all-caps text; the text size
     * stays as setUnselectedState left it.
     */
    private void setSelectedState(RelativeLayout layout, TextView textview) {

        layout.setBackgroundColor(ContextCompat.getColor(mActivity, R.color.colorSecondary));
        textview.setTextColor(ContextCompat.getColor(mActivity, R.color.white));
        textview.setAllCaps(true);
    }

    /**
     * The unselected look is a white background with 16sp primary-colored text in normal case. It
     * is also applied once in ItemViewHolder's constructor for entry rows.
     */
    private void setUnselectedState(RelativeLayout layout, TextView textview) {
        layout.setBackgroundColor(ContextCompat.getColor(mActivity, R.color.white));
        textview.setTextSize(16);
        textview.setTextColor(ContextCompat.getColor(mActivity, R.color.colorPrimary));
        textview.setAllCaps(false);
    }

    public class HeaderViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @Bind(R.id.drawer_item_text)
        protected TextView mNavTitle;
        @Bind(R.id.drawer_close_icon)
        protected ImageView mDrawerCloseButton;

        public HeaderViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            mDrawerCloseButton.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The close icon asks the listener only to close the drawer, with no screen change.
            mListener.onItemClick(true);
        }
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @Bind(R.id.drawer_item_text)
        protected TextView mNavTitle;
        @Bind(R.id.item_layout)
        protected RelativeLayout mLayout;

        private int mViewType;

        public ItemViewHolder(View view, int viewtype) {
            super(view);
            mViewType = viewtype;
            ButterKnife.bind(this, view);
            // Section rows (type 1) get a light blue background, 15sp normal text and no click
            // listener, so they cannot be tapped. Entry rows start unselected and listen for
            // clicks on the whole row.
            if (viewtype == 1) {
                mLayout.setBackgroundColor(ContextCompat.getColor(mActivity, R.color.light_blue));
                mNavTitle.setTextSize(15);
                mNavTitle.setTypeface(null, Typeface.NORMAL);
            } else {
                setUnselectedState(mLayout, mNavTitle);
                view.setOnClickListener(this);
            }
        }

        @Override
        public void onClick(View v) {
            // The tag is the drawer position set in onBindViewHolder.
            int pos = (int) mNavTitle.getTag();

            // Tapping the entry that is already selected skips opening a screen but still closes
            // the drawer.
            if (mSelectedPosition != pos) {
                mListener.onItemClick(false);
                // Positions map to screens by fixed drawer order. Each screen is added with its
                // own tag string. Position 1 and any unlisted position open nothing but still
                // become the selection.
                switch (pos) {
                    case 2:
                        AppHelper.addFragment(mActivity, NewsFragment.newInstance(), true, "NEWS_FRAGMENT");
                        break;
                    case 3:
                        AppHelper.addFragment(mActivity, GovernmentAffairsFragment.newInstance(), true, "GOVT_FRAGMENT");
                        break;
                    case 4:
                        AppHelper.addFragment(mActivity, WorkplaceResourcesFragment.newInstance(), true, "WORK_FRAGMENT");
                        break;
                    case 5:
                        AppHelper.addFragment(mActivity, MemberBenefitsFragment.newInstance(), true, "MEMBER_FRAGMENT");
                        break;
                    case 6:
                        AppHelper.addFragment(mActivity, CalendarFragment.newInstance(), true, "CALENDAR_FRAGMET");
                        break;
                    case 7:
                        AppHelper.addFragment(mActivity, MoresFragment.newInstance(), true, "MORE_FRAGMET");
                        break;
                    case 9:
                        AppHelper.addFragment(mActivity, WebViewFragment.newInstance("https://www.facebook.com/example.page", true), true, "FB_FRAGMENT");
                        break;
                    case 10:
                        AppHelper.addFragment(mActivity, WebViewFragment.newInstance("https://twitter.com/ExampleAccount?ref_src=twsrc%5Egoogle%7Ctwcamp%5Eserp%7Ctwgr%5Eauthor", true), true, "TWITTER_FRAGMENT");
                        break;
                    case 11:
                        AppHelper.addFragment(mActivity, WebViewFragment.newInstance("https://www.youtube.com/user/ExampleChannel"), true, "YOUTUBE_FRAGMET");
                        break;
                    case 12:
                        AppHelper.addFragment(mActivity, WebViewFragment.newInstance("https://www.instagram.com/exampleaccount/", true), true, "INSTAGRAM_FRAGMENT");
                        break;
                    case 13:
                        AppHelper.addFragment(mActivity, CheckInFragment.newInstance(), true, "CHECKIN_FRAGMENT");
                        break;
                    case 14:
                        AppHelper.addFragment(mActivity, WebViewFragment.newInstance("https://www.flickr.com/photos/example/sets/00000000000000000"), true, "FLICKR_FRAGMENT");
                        break;
                    case 16:
                        AppHelper.addFragment(mActivity, SettingsFragment.newInstance(), true, "SETTINGS_FRAGMET");
                        break;
                    case 17:
                        AppHelper.addFragment(mActivity, ContactFragment.newInstance(), true, "CONTACTS_FRAGMET");
                        break;
                    default:
                        break;
                }
            }
            // The drawer closes after every entry tap. The selection then moves to the tapped
            // position before all rows are rebound.
            mListener.onItemClick(true);
            mSelectedPosition = pos;
            notifyDataSetChanged();
        }
    }

    public interface OnSliderItemClickListener {
        void onItemClick(boolean isCloseDrawerOnly);
    }
}
