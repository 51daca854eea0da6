/*
 * Shows social posts in a RecyclerView, fed either with FbData items or with TwitterNalcResponse
 * items, chosen once by a flag in the constructor. Every row inflates the same layout and gets its
 * views through ItemViewHolder. onBindViewHolder and getItemCount check the Facebook list first
 * and fall back to the Twitter list, so positions always index the list that was counted. An empty
 * or null source shows no rows.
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
import com.quarador.api.response.TwitterNalcResponse;
import com.quarador.models.fbModels.FbData;
import com.quarador.utils.AppHelper;
import com.squareup.picasso.Picasso;

import java.util.List;

public class SocialNetworkPostAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    private Context mContext;
    private List<FbData> mFbItems = null;
    private List<TwitterNalcResponse> mTwitterItems = null;

    /**
     * items must hold FbData when isFb is true and TwitterNalcResponse otherwise. The cast is
     * unchecked, so a mismatch only shows up as a ClassCastException when an element is read. The
     * list not chosen stays null.
     */
    public SocialNetworkPostAdapter(List<T> items, Context context, boolean isFb) {
        mContext = context;

        if (isFb)
            mFbItems = (List<FbData>) items;
        else
            mTwitterItems = (List<TwitterNalcResponse>) items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = (LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With attachToRoot false, RecyclerView adds the row itself, while parent still supplies
        // the layout params for the row's root.
        View itemHeader = inflater.inflate(R.layout.item_social_posts_layout, parent, false);

        return new ItemViewHolder(itemHeader, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Uses the same order as getItemCount: Facebook items when present, otherwise tweets.
        if (!AppHelper.isListEmpty(mFbItems)) {

            ((ItemViewHolder) holder).mTitle.setText(mFbItems.get(position).getMessage());
            ((ItemViewHolder) holder).mDateField.setText(mFbItems.get(position).getCreatedTime());
            // Picasso loads the full picture into mImage asynchronously, and only when the URL is
            // non-empty.
            if (!TextUtils.isEmpty(mFbItems.get(position).getFullPicture()))
                Picasso.with(mContext).load(mFbItems.get(position).getFullPicture()).into(((ItemViewHolder) holder).mImage);
            ((ItemViewHolder) holder).mPublishedText.setText("Example Mail Workers Union");
        } else if (!AppHelper.isListEmpty(mTwitterItems)) {

            ((ItemViewHolder) holder).mTitle.setText(mTwitterItems.get(position).getText());
            ((ItemViewHolder) holder).mDateField.setText(mTwitterItems.get(position).getCreatedAt());
            // Loads an image only when the entities exist, the media list has entries and the
            // first entry has type "photo". Any later media entries are ignored.
            if (mTwitterItems.get(position).getEntities() != null && !AppHelper.isListEmpty(mTwitterItems.get(position).getEntities().getMedia()) && "photo".equals(mTwitterItems.get(position).getEntities().getMedia().get(0).getType()))
                Picasso.with(mContext).load(mTwitterItems.get(position).getEntities().getMedia().get(0).getMediaUrl()).into(((ItemViewHolder) holder).mImage);
            ((ItemViewHolder) holder).mPublishedText.setText("Mail Workers");
        }

    }

    /**
     * Returning position gives every row its own view type, so RecyclerView reuses a holder only
     * for the same position. ItemViewHolder receives this value but handles every type the same
     * way.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        // With a null Facebook list and 4 tweets, this returns 4. With both lists empty or null,
        // it returns 0.
        return !AppHelper.isListEmpty(mFbItems) ? mFbItems.size() : !AppHelper.isListEmpty(mTwitterItems) ? mTwitterItems.size() : 0;
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.cell_title)
        protected TextView mTitle;

        @Bind(R.id.date_field)
        protected TextView mDateField;

        @Bind(R.id.cell_image)
        protected ImageView mImage;

        @Bind(R.id.cell_logo)
        protected ImageView mLogo;

        @Bind(R.id.published_by_text)
        protected TextView mPublishedText;

        public ItemViewHolder(View view, int viewType) {
            super(view);
            // The switch has only a default case, so every viewType binds all five fields in the
            // same way.
            switch (viewType) {

                default:
                    ButterKnife.bind(this, view);
                    break;
            }
        }

    }
}
