/*
 * Shows regional contacts in an expandable list, with each RegionsModel as one group. A group
 * header shows the region name and an up or down arrow. Its single child shows the address, an
 * image loaded with Picasso, one tappable text view per phone number and a learn-more link. The
 * child holder is the click listener for the phone numbers, which open the dialer, and it owns the
 * learn-more listener, which opens the region's link in a WebViewFragment. The learn-more handler
 * finds its region through the group position stored as a tag in getChildView.
 */
package com.quarador.ui.adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.quarador.R;
import com.quarador.models.RegionsModel;
import com.quarador.ui.fragments.WebViewFragment;
import com.quarador.utils.AppHelper;
import com.quarador.utils.DialogUtil;
import com.quarador.utils.Helper;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class ContactExpandableAdapter extends BaseExpandableListAdapter {

    private ArrayList<RegionsModel> mItems;
    private Context mContext;
    /**
     * One LayoutParams instance, wrapping content both ways, reused for every phone-number view.
     */
    private LinearLayout.LayoutParams mLayoutParams;
    private int mPadding;
    private int mPhoneTextSize;
    private Typeface mTypefaceFont;

    public ContactExpandableAdapter(Context context, ArrayList<RegionsModel> items) {
        this.mContext = context;
        this.mItems = items;
        this.mLayoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT );
        // 4 dp converted to pixels once and used as padding on all four sides of each phone-number
        // view.
        this.mPadding = Helper.dpToPx(mContext, 4);

        float scaledDensity = context.getResources().getDisplayMetrics().density;
        mPhoneTextSize = Helper.dpToPx(mContext, 18);

        // Loaded from the app's assets once per adapter and applied to each phone-number view.
        mTypefaceFont = Typeface.createFromAsset(mContext.getAssets(), "fonts/metapro.ttf");

    }


    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // getChild and getGroup return null and all ids are 0; views are built straight from
        // mItems by position instead, and hasStableIds is false.
        return null;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return 0;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        LayoutInflater layoutInflater =  (LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        ChildViewHolder holder = null;

        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.item_contact_child_layout, null);
            holder = new ChildViewHolder(convertView);
            convertView.setTag(holder);
        } else {holder = (ChildViewHolder) convertView.getTag();}


        // The two address parts are joined with a comma; for example, parts "A" and "B" show as
        // "A, B".
        holder.mAddressField.setText(mItems.get(groupPosition).getAddress1() + ", " + mItems.get(groupPosition).getAddress2());
        // Picasso loads into the holder's ImageView; a new load for the same view cancels any
        // earlier one still pending from a recycled row.
        Picasso.with(mContext).load(mItems.get(groupPosition).getImageUrl()).into(holder.mRegionImage);

        // The learn-more listener reads this tag to find the region, so it is reset on every bind.
        holder.mLearnMoreText.setTag(groupPosition);

        // Cleared on every bind, so a reused child view keeps no numbers from earlier binds.
        holder.mContentLayout.removeAllViews();
        // A region with an empty phone list gets no number views. Otherwise each number becomes a
        // TextView whose click listener is this holder, so tapping it dials that number.
        if (!AppHelper.isListEmpty(mItems.get(groupPosition).getPhone())) {

            for (String phNumber : mItems.get(groupPosition).getPhone()) {
                // add number views
                addPhoneNumberView(phNumber, holder.mContentLayout, holder);
            }
        }
        
        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Exactly one child per region holds all its details, so getChildView ignores
        // childPosition.
        return 1;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return null;
    }

    @Override
    public int getGroupCount() {
        return mItems.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return 0;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        LayoutInflater layoutInflater =  (LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        ParentViewHolder holder = null;

        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.item_contact_parent_layout, null);
            holder = new ParentViewHolder(convertView);
            convertView.setTag(holder);
        } else {holder = (ParentViewHolder) convertView.getTag();}

        holder.mRegionName.setText(mItems.get(groupPosition).getName());

        // The arrow follows the expansion state each time the group view is drawn.
        if (isExpanded) {
            holder.mIndicator.setImageResource(R.drawable.up_arrow_red);
        } else {
            holder.mIndicator.setImageResource(R.drawable.down_arrow_white);
        }

        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Children are not selectable, so clicks reach only the listeners set on the phone and
        // learn-more views.
        return false;
    }

    @Override
    public void onGroupCollapsed(int groupPosition) {
        super.onGroupCollapsed(groupPosition);
    }

    @Override
    public void onGroupExpanded(int groupPosition) {
        super.onGroupExpanded(groupPosition);
    }

    public class ParentViewHolder {

        @Bind(R.id.region_name_tv)
        protected TextView mRegionName;

        @Bind(R.id.indicator)
        protected ImageView mIndicator;

        public ParentViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }


    public class ChildViewHolder implements View.OnClickListener {
        @Bind(R.id.contact_address_tv)
        protected TextView mAddressField;

        @Bind(R.id.contact_layout)
        protected LinearLayout mContactLayout;

        @Bind(R.id.content_layout)
        protected LinearLayout mContentLayout;

        @Bind(R.id.region_image)
        protected ImageView mRegionImage;

        @Bind(R.id.learn_more_text)
        protected TextView mLearnMoreText;


        public ChildViewHolder(View view) {
            ButterKnife.bind(this, view);
            // The learn-more text gets its own listener while phone views get this holder, so each
            // handler sees only its own kind of view.
            mLearnMoreText.setOnClickListener(mLearnMoreListener);
        }

        @Override
        public void onClick(View view) {
            try {
                Intent callIntent = new Intent(Intent.ACTION_DIAL);
                // The tapped view is a phone-number TextView, so its text becomes the tel: URI;
                // ACTION_DIAL opens the dialer with the number filled in rather than placing the
                // call.
                callIntent.setData(Uri.parse("tel:" + ((TextView)view).getText().toString()));
                // When no app handles the intent, or any exception is thrown, the same apology
                // dialog is shown instead.
                if (callIntent.resolveActivity(mContext.getPackageManager()) != null) {
                    mContext.startActivity(callIntent);
                } else {
                    DialogUtil.newMessageDialog(mContext, "Sorry!", "Device cannot perform the call.").show();
                }
            } catch (Exception e) {
                DialogUtil.newMessageDialog(mContext, "Sorry!", "Device cannot perform the call.").show();
            }
        }


        View.OnClickListener mLearnMoreListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The group position tagged in getChildView selects which region's link opens.
                int pos = (Integer)view.getTag();
                AppHelper.addFragment(mContext, WebViewFragment.newInstance(mItems.get(pos).getLink()), true, "CONTACTS_FRAGMET");
            }
        };

    }

    private void addPhoneNumberView(String phNumber, LinearLayout parent, View.OnClickListener listener) {
        TextView field = new TextView(mContext);
        field.setLayoutParams(mLayoutParams);
        field.setPadding(mPadding, mPadding, mPadding, mPadding);
        field.setText(phNumber);
        field.setTypeface(Typeface.DEFAULT_BOLD);
        field.setTextColor(ContextCompat.getColor(mContext, R.color.colorSecondary));
        // Sized in sp, so the text follows the user's font scale.
        field.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);

        // Replaces the bold default typeface set above, so the asset font is what shows.
        field.setTypeface(mTypefaceFont);
        field.setOnClickListener(listener);

        parent.addView(field);
    }
}
