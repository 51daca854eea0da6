/*
 * Feeds a fixed four-row home screen: row 0 shows the first RSS news item, row 1 the first
 * Facebook post, row 2 the first tweet, and row 3 a button for adding interests. The constructor
 * swaps any feed list that AppHelper.isListEmpty reports as empty for a one-item list holding a
 * blank model, so binding can always read index 0. The view type equals the position; it picks the
 * layout in onCreateViewHolder and the per-row styling in ItemViewHolder. A row click reads the
 * position from the title tag to open the news, Facebook or Twitter screen. setTopOffset changes
 * the news row's top padding and rebinds.
 */
package com.quarador.ui.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.crazyhitty.chdev.ks.rssmanager.RssItem;
import com.quarador.R;
import com.quarador.api.response.TwitterNalcResponse;
import com.quarador.models.fbModels.FbData;
import com.quarador.ui.fragments.InterestsFragment;
import com.quarador.ui.fragments.NewsFragment;
import com.quarador.ui.fragments.WebViewFragment;
import com.quarador.utils.AppHelper;
import com.quarador.utils.Helper;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import org.jsoup.Jsoup;

public class HomeRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private List<RssItem> mRssItems;
    private Spanned spanned;
    private List<FbData> mFbItems;
    private List<TwitterNalcResponse> mTwitterItems;
    /**
     * Top padding in pixels for the news row. isChangedPadding is set by setTopOffset and cleared
     * after the next bind of row 0.
     */
    private int mTopOffset = 0;
    private boolean isChangedPadding = false;

    public HomeRecyclerViewAdapter(List<RssItem> items, List<FbData> fbData
            , List<TwitterNalcResponse> twitterItem, Context context) {
        mContext = context;
        mRssItems = items;
        mFbItems = fbData;
        mTwitterItems = twitterItem;

        // Blank placeholder items keep get(0) in onBindViewHolder from running past the end of an
        // empty list. Non-empty lists are kept by reference.
        if (AppHelper.isListEmpty(mRssItems)) {
            mRssItems = new ArrayList<>();
            mRssItems.add(new RssItem());
        }

        if (AppHelper.isListEmpty(mFbItems)) {
            mFbItems = new ArrayList<>();
            mFbItems.add(new FbData());
        }

        if (AppHelper.isListEmpty(mTwitterItems)) {
            mTwitterItems = new ArrayList<>();
            mTwitterItems.add(new TwitterNalcResponse());
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        LayoutInflater layoutInflater = (LayoutInflater) parent.getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Position 3, the last row, gets the button layout; every other view type uses the feed
        // item layout.
        switch (viewType) {
            case 3:
                View itemHeader = layoutInflater.inflate(R.layout.item_last_home_layout, null);
                holder = new LastItemViewHolder(itemHeader, viewType);
                break;

            default:
                itemHeader = layoutInflater.inflate(R.layout.item_home_layout, null);
                holder = new ItemViewHolder(itemHeader, viewType);
                break;
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Position 3 has no case because its button needs no data.
        switch (position) {
            case 0:
            try {
                if (!AppHelper.isListEmpty(mRssItems)) {
                    // Padding is re-applied only on the first bind after setTopOffset; holders
                    // created later already get mTopOffset in their constructor.
                    if (isChangedPadding) {
                        int padding = Helper.dpToPx(mContext, 8);
                        ((ItemViewHolder)holder).mItemLayout.setPadding(padding, mTopOffset, padding, padding);
                        isChangedPadding = false;
                    }

                    ((ItemViewHolder)holder).mTitle.setText(mRssItems.get(position).getTitle());
                    ((ItemViewHolder)holder).mDateField.setText(mRssItems.get(position).getPubDate());
                    ((ItemViewHolder)holder).mTitle.setTag(position);
                    ((ItemViewHolder)holder).mCellText.setText(Jsoup.parse(mRssItems.get(position).getDescription())
                    .text());

                    // With no image URL, the image keeps whatever visibility the layout gives it.
                    if (!TextUtils.isEmpty(mRssItems.get(position).getImageUrl())) {
                        ((ItemViewHolder)holder).mImage.setVisibility(View.VISIBLE);
                        Picasso.with(mContext)
                                .load(mRssItems.get(position).getImageUrl())
                                .into(((ItemViewHolder)holder).mImage);
                    }
                }
            }catch (NullPointerException e) {
                // Any null field or bad argument while binding falls back to filler title and body
                // strings.
                e.printStackTrace();
                ((ItemViewHolder)holder).mTitle.setText(mContext.getString(R.string.home_title_filler_text));
                ((ItemViewHolder)holder).mCellText.setText(mContext.getString(R.string.home_cell_filler_text));
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
                ((ItemViewHolder)holder).mTitle.setText(mContext.getString(R.string.home_title_filler_text));
                ((ItemViewHolder)holder).mCellText.setText(mContext.getString(R.string.home_cell_filler_text));
            }
            break;

            case 1:
                // Index 0 always exists thanks to the constructor's placeholder; this only guards
                // against a null element.
                if (mFbItems.get(0) != null) {
                    try {
                        ((ItemViewHolder) holder).mTitle.setTag(position);
                        ((ItemViewHolder)holder).mHeaderText.setText("Read More Facebook Posts");
                        ((ItemViewHolder) holder).mTitle.setText(Html.fromHtml(mFbItems.get(0).getMessage()));
                        ((ItemViewHolder) holder).mDateField.setText(mFbItems.get(0).getCreatedTime());
                        ((ItemViewHolder) holder).mImage.setVisibility(View.VISIBLE);

                        // No URL check here: Picasso's load throws IllegalArgumentException for an
                        // empty path, which the catch below turns into filler text.
                        Picasso.with(mContext)
                                .load(mFbItems.get(0).getFullPicture())
                                .into(((ItemViewHolder) holder).mImage);
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                        ((ItemViewHolder)holder).mTitle.setText(mContext.getString(R.string.home_title_filler_text));
                        ((ItemViewHolder)holder).mCellText.setText(mContext.getString(R.string.home_cell_filler_text));
                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                        ((ItemViewHolder)holder).mTitle.setText(mContext.getString(R.string.home_title_filler_text));
                        ((ItemViewHolder)holder).mCellText.setText(mContext.getString(R.string.home_cell_filler_text));
                    }
                }
                break;

            case 2:
                if (mTwitterItems.get(0) != null) {
                    try {
                        ((ItemViewHolder) holder).mTitle.setTag(position);
                        ((ItemViewHolder)holder).mHeaderText.setText("Read More Twitter Posts");
                        ((ItemViewHolder) holder).mTitle.setText(Html.fromHtml(mTwitterItems.get(0).getText()));
                        ((ItemViewHolder) holder).mDateField.setText(mTwitterItems.get(0).getCreatedAt());

                        // Show the first media item only when it is a photo
                        if (mTwitterItems.get(0).getEntities() != null
                                && !AppHelper.isListEmpty(mTwitterItems.get(0).getEntities().getMedia())) {

                            // Only a first media item of type "photo" shows an image. A null type
                            // throws NullPointerException, which is caught below.
                            if (mTwitterItems.get(0).getEntities().getMedia().get(0).getType().equals("photo")) {
                                ((ItemViewHolder) holder).mImage.setVisibility(View.VISIBLE);
                                Picasso.with(mContext)
                                        .load(mTwitterItems.get(0).getEntities().getMedia().get(0).getMediaUrl())
                                        .into(((ItemViewHolder) holder).mImage);
                            }
                        }
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                        ((ItemViewHolder)holder).mTitle.setText(mContext.getString(R.string.home_title_filler_text));
                        ((ItemViewHolder)holder).mCellText.setText(mContext.getString(R.string.home_cell_filler_text));
                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                        ((ItemViewHolder)holder).mTitle.setText(mContext.getString(R.string.home_title_filler_text));
                        ((ItemViewHolder)holder).mCellText.setText(mContext.getString(R.string.home_cell_filler_text));
                    }
                }
                break;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Each of the four positions is its own view type, which drives both layout choice and the
        // styling in ItemViewHolder.
        return position;
    }

    @Override
    public int getItemCount() {
        // Always four rows, whatever the feed sizes, matching the position-based switches in
        // binding and clicks.
        return 4;
    }

    /**
     * Stores the offset, flags it, and rebinds every row so row 0 applies it. For example,
     * setTopOffset(120) gives the news row 120 px of top padding and 8 dp, converted to px, on the
     * other sides.
     */
    public void setTopOffset(int topOffset) {
        mTopOffset = topOffset;
        isChangedPadding = true;
        notifyDataSetChanged();
    }

    /**
     * Holder for the last row; its only view is the button that opens the interests screen.
     */
    public class LastItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @Bind(R.id.add_interest_btn)
        Button mAddInterestButton;

        public LastItemViewHolder(View itemView, int viewtype) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            mAddInterestButton.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {

            AppHelper.addFragment(mContext, InterestsFragment.newInstance(), true, "CONTACTS_FRAGMET");
        }
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @Bind(R.id.cell_title)
        protected TextView mTitle;

        @Bind(R.id.date_field)
        protected TextView mDateField;

        @Bind(R.id.cell_header_tv)
        protected TextView mHeaderText;

        @Bind(R.id.cell_text)
        protected TextView mCellText;

        @Bind(R.id.cell_image)
        protected ImageView mImage;

        @Bind(R.id.cell_logo)
        protected ImageView mLogo;

        @Bind(R.id.cell_header)
        protected RelativeLayout mHeader;

        @Bind(R.id.item_layout)
        protected LinearLayout mItemLayout;
        
        /**
         * Styling follows the view type, which is the position. Row 0 gets the secondary colour,
         * size 16 (sp by TextView's default unit), a typeface loaded from the assets fonts and the
         * top offset as padding. Rows 1 and 2 show the logo.
         */
        public ItemViewHolder(View itemView, int viewType) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Clicks are taken on the item layout, not on the whole itemView.
            mItemLayout.setOnClickListener(this);

            if (viewType == 0) {
                mTitle.setTextColor(ContextCompat.getColor(mContext, R.color.colorSecondary));
                mTitle.setTextSize(16);

                // Set the font
                Typeface typefaceFont = Typeface.createFromAsset(mContext.getAssets(),
                        "fonts/erasBold.TTF");
                mTitle.setTypeface(typefaceFont);

                // Set padding
                int padding = Helper.dpToPx(mContext, 8);
                mItemLayout.setPadding(padding, mTopOffset, padding, padding);
            } else if (viewType == 1) {
                mLogo.setVisibility(View.VISIBLE);
            } else if (viewType == 2) {
                mLogo.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onClick(View view) {
            // The tag is the position that onBindViewHolder stored on the title.
            int pos = (int)mTitle.getTag();

            // Position 0 opens the news list, 1 a web view of the Facebook page, and 2 a web view
            // of the Twitter page. Row 3 has its own holder, so it never reaches this switch.
            switch (pos) {
                case 0:
                    AppHelper.addFragment(mContext, NewsFragment.newInstance(), true
                            , "NEWS_FRAGMENT");
                    break;

                case 1:
                    AppHelper.addFragment(mContext, WebViewFragment.newInstance("https://www.facebook.com/example.union", true)
                            , true, "FB_FRAGMENT");
                    break;

                case 2:
                    AppHelper.addFragment(mContext, WebViewFragment.newInstance("https://twitter.com/ExampleUnion?ref_src=twsrc%5Egoogle%7Ctwcamp%5Eserp%7Ctwgr%5Eauthor", true)
                            , true, "TWITTER_FRAGMENT");
                    break;

                default:
                    break;
            }
        }
    }
}
