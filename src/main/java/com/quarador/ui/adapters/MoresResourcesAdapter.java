/*
 * Shows a list of MoresModel items as title rows and opens an item's URL in a WebViewFragment when
 * its row is tapped. The titles are copied into an array once, in the constructor. Binding writes
 * a title into the row's TextView and stores the row's position as that view's tag. The click
 * handler reads the tag back to pick the item from mItems. The item count comes from the titles
 * array, so the list is only read when the adapter is built.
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
import com.quarador.models.MoresModel;
import com.quarador.ui.fragments.WebViewFragment;
import com.quarador.utils.AppHelper;

import java.util.ArrayList;
import java.util.List;

public class MoresResourcesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    //Define member variables
    private List<MoresModel> mItems = null;
    private Context mContext;

    //Titles of items
    private String[] mTitles;

    /**
     * items must be non-null, because getTitles calls size() on it.
     */
    public MoresResourcesAdapter(ArrayList<MoresModel> items, Context context) {
        mItems = items;
        mContext = context;
        mTitles = getTitles(items);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = (LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View itemLayout = inflater.inflate(R.layout.item_govt_affairs_layout, null);

        return new ItemViewHolder(itemLayout, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ((ItemViewHolder) holder).mAffairTitle.setText(mTitles[position]);
        ((ItemViewHolder) holder).mAffairTitle.setTag(position);
    }

    /**
     * Each position gets its own view type, so RecyclerView only reuses a holder for that same
     * position.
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
     * Builds a parallel array where titles[i] is the title of items.get(i), so array indices match
     * the list indices used on click; an empty list gives an empty array and zero rows.
     */
    private String[] getTitles(ArrayList<MoresModel> items){
        String titles[] = new String[items.size()];

        for(int i = 0; i < items.size(); i++){
            titles[i] = items.get(i).getTitle();
        }
        return titles;
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @Bind(R.id.affair_item_text)
        protected TextView mAffairTitle;

        public ItemViewHolder(View view, int viewtype) {
            super(view);
            ButterKnife.bind(this, view);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The tag set in onBindViewHolder is an Integer, and this cast unboxes it to the row's
            // index in mItems.
            int pos = (int) mAffairTitle.getTag();
            AppHelper.addFragment(mContext, WebViewFragment.newInstance(mItems.get(pos).getUrl()), true, "MORE_FRAGMENT");
        }
    }
}
