/*
 * Displays the RSS items held by the hosting MainActivity in a RecyclerView, with a search box
 * that filters the adapter on each text change. On view creation it posts a bus event, shows the
 * two post buttons, and then either builds the list or, when there are no items, shows a warning
 * dialog about the internet connection. Each button adds a posts fragment built from the
 * activity's Facebook or Twitter items.
 */
package com.quarador.ui.fragments;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.crazyhitty.chdev.ks.rssmanager.RssItem;
import com.quarador.R;
import com.quarador.busEvents.BaseEvents;
import com.quarador.ui.activities.MainActivity;
import com.quarador.ui.adapters.NewsRecyclerViewAdapter;
import com.quarador.utils.AppHelper;
import com.quarador.utils.DialogUtil;
import com.quarador.utils.NalcEventBus;

import java.util.List;

/**
 * Shows the home RSS feed held by MainActivity, filtered by the search text, with entries that
 * open the Facebook posts and the tweets.
 */
public class NewsFragment extends BaseFragment {

    @Bind(R.id.news_recycler_view)
    RecyclerView mRecyclerView;
    @Bind(R.id.input_search)
    EditText mSearchText;
    @Bind(R.id.fb_posts_button)
    TextView mFbPostsButton;
    @Bind(R.id.twitter_posts_button)
    TextView mTwitterPostsButton;

    private NewsRecyclerViewAdapter mAdapter;
    private List<RssItem> mRssItems;

    public static NewsFragment newInstance() {
        return new NewsFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_news, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must run before any bound view is touched; the fields stay null until binding.
        ButterKnife.bind(this, view);
        NalcEventBus.getInstance().post(new BaseEvents(6, 2));
        mFbPostsButton.setVisibility(View.VISIBLE);
        mTwitterPostsButton.setVisibility(View.VISIBLE);
        // The casts to MainActivity here and in the click handlers mean any other host throws
        // ClassCastException.
        mRssItems = ((MainActivity) getActivity()).getRssItems();

        // When the list is null or empty, mAdapter stays null and the search watcher is never
        // attached, so the watcher cannot use a missing adapter.
        if (!AppHelper.isListEmpty(mRssItems)) {
            mAdapter = new NewsRecyclerViewAdapter(mRssItems, getActivity());
            mRecyclerView.setAdapter(mAdapter);
            mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            setSearchEditText();
        } else {
            DialogUtil.newMessageDialog(getActivity(), getString(R.string.warning_text), getString(R.string.no_internet_connection_text)).show();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        ((MainActivity) getActivity()).setToolbar(getString(R.string.news_text), true);
    }

    @OnClick(R.id.fb_posts_button)
    public void onFbPostsClicked() {
        // The items are read from the activity at click time, so the posts fragment gets the
        // activity's current list.
        AppHelper.addFragment(getActivity(), FbPostsFragment.newInstance(((MainActivity) getActivity()).getFbItems()), true, "FB_POSTS_FRAGMENT");
    }

    @OnClick(R.id.twitter_posts_button)
    public void onTwitterPostsClicked() {
        AppHelper.addFragment(getActivity(), TwitterPostsFragment.newInstance(((MainActivity) getActivity()).getTwitterItems()), true, "TWITTER_POSTS_FRAGMENT");
    }

    private void setSearchEditText() {
        mSearchText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Passes the whole current text, not just the changed part. Filter.filter works on
                // a background thread and posts results to the main thread, so fast typing can
                // queue several requests.
                mAdapter.getFilter().filter(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }
}
