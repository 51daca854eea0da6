/*
 * Shows RSS items as news cards with a title, a date, a plain-text description and an optional
 * image, and supports filtering by title. mRssItems holds the full list and mShowingRssItems holds
 * the list on screen; both start as the same list. The Filter reads from the full list, and
 * publishResults swaps in the result and redraws. Binding tags each title with its position in the
 * shown list. The holder's click handler reads that tag to share the item's link or to open it in
 * a WebViewFragment.
 */
package com.quarador.ui.adapters;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.crazyhitty.chdev.ks.rssmanager.RssItem;
import com.quarador.R;
import com.quarador.ui.fragments.WebViewFragment;
import com.quarador.utils.AppHelper;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import org.jsoup.Jsoup;

public class NewsRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements Filterable {

    //Define member variables
    private List<RssItem> mRssItems;
    /**
     * The list currently displayed: bound positions, the item count and clicks all index into this
     * list, not into mRssItems.
     */
    private List<RssItem> mShowingRssItems;
    private Context mContext;

    public NewsRecyclerViewAdapter(List<RssItem> rssItems, Context context) {
        mContext = context;
        mRssItems = rssItems;
        mShowingRssItems = rssItems;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = (LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating against the parent with attachToRoot false applies the row root's layout
        // params without adding the row to the RecyclerView yet.
        View itemHeader = inflater.inflate(R.layout.item_news_layout, parent, false);

        return new ItemViewHolder(itemHeader, viewType);
    }

    /**
     * Jsoup.parse(...).text() reduces the HTML description to its plain text, so "<p>Hi
     * <b>all</b></p>" becomes "Hi all". The position tag on mTitle is what the click handler later
     * uses to find the item.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((ItemViewHolder) holder).mTitle.setText(mShowingRssItems.get(position).getTitle());
        ((ItemViewHolder) holder).mDateField.setText(mShowingRssItems.get(position).getPubDate());
        ((ItemViewHolder) holder).mCellText.setText(Jsoup.parse(mShowingRssItems.get(position).getDescription()).text());
        ((ItemViewHolder) holder).mTitle.setTag(position);
        // The image view is made visible only when the item has a non-empty image URL, and Picasso
        // then loads the image into it. Otherwise it is hidden, as the holder may have shown another
        // item's image before the filter changed.
        if(!TextUtils.isEmpty(mShowingRssItems.get(position).getImageUrl())) {
            ((ItemViewHolder) holder).mImage.setVisibility(View.VISIBLE);
            Picasso.with(mContext).load(mShowingRssItems.get(position).getImageUrl()).into(((ItemViewHolder) holder).mImage);
        } else {
            ((ItemViewHolder) holder).mImage.setVisibility(View.GONE);
        }
    }

    /**
     * Each position gets its own view type, so a holder is only reused for the same position.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        return mShowingRssItems.size();
    }

    /**
     * A new Filter is built on each call. Filter runs performFiltering on a worker thread and
     * publishResults on the UI thread, so mShowingRssItems is only replaced on the UI thread.
     */
    public Filter getFilter() {
        Filter filter = new Filter() {
            @SuppressWarnings("unchecked")
            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // The shown list becomes the filter result, and notifyDataSetChanged rebinds every
                // row against it.
                mShowingRssItems = (ArrayList<RssItem>) results.values;
                notifyDataSetChanged();
            }

            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults results = new FilterResults();
                ArrayList<RssItem> filteredList = new ArrayList<>();

                // If the full list is null, it is rebuilt as a copy of the shown list so that
                // filtering has a source.
                if (mRssItems == null) {
                    mRssItems = new ArrayList<>(mShowingRssItems);
                }

                // A null or empty constraint restores the full list.
                if (constraint == null || constraint.length() == 0) {
                    results.count = mRssItems.size();
                    results.values = mRssItems;
                } else {
                    // Matching is a case-insensitive substring test on the title. With the
                    // constraint "Tax", the title "New tax rules" matches because "new tax rules"
                    // contains "tax".
                    constraint = constraint.toString().toLowerCase();

                    for (int i = 0; i < mRssItems.size(); i++) {
                        String title = mRssItems.get(i).getTitle();

                        if (title.toLowerCase().contains(constraint.toString())) {
                            filteredList.add(mRssItems.get(i));
                        }
                    }
                    // When nothing matches, count is zero and the empty list leaves no rows on
                    // screen.
                    results.count = filteredList.size();
                    results.values = filteredList;
                }
                return results;
            }
        };
        return filter;
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @Bind(R.id.cell_title)
        protected TextView mTitle;
        @Bind(R.id.date_field)
        protected TextView mDateField;
        @Bind(R.id.cell_text)
        protected TextView mCellText;
        @Bind(R.id.cell_image)
        protected ImageView mImage;
        @Bind(R.id.share_btn)
        protected ImageView mShareButton;
        @Bind(R.id.news_layout)
        protected LinearLayout mNewsLayout;

        public ItemViewHolder(View view, int viewType) {
            super(view);
            ButterKnife.bind(this, view);
            // Only the share button and the whole news layout listen for clicks, and both report
            // to this holder.
            mShareButton.setOnClickListener(this);
            mNewsLayout.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            int pos = (int) mTitle.getTag();
            // Of the two click sources, only the share button is an ImageView. Sharing sends the
            // item's link as plain text through the system chooser.
            if (view instanceof ImageView) {
                String message = mShowingRssItems.get(pos).getLink();
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.setType("text/plain");
                sendIntent.putExtra(Intent.EXTRA_TEXT, message);
                mContext.startActivity(Intent.createChooser(sendIntent, "Title of the dialog the system will open"));
            } else {
                // Any other click comes from the news layout and opens the shown item's link in a
                // WebViewFragment.
                AppHelper.addFragment(mContext, WebViewFragment.newInstance(mShowingRssItems.get(pos).getLink()), true);
            }
        }
    }
}
