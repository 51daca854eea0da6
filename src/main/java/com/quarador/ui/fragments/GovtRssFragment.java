/*
 * Shows one of two RSS item lists kept by MainActivity, with a search box that filters the list.
 * The boolean passed to newInstance travels through the arguments bundle. onViewCreated reads that
 * flag to choose the government list or the other list, builds the adapter and attaches the search
 * listener. The toolbar title is set in onResume, so it is set again each time the fragment comes
 * back to the foreground. A null or empty list shows a warning dialog and leaves the search box
 * without a listener.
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

import butterknife.Bind;
import butterknife.ButterKnife;

import com.crazyhitty.chdev.ks.rssmanager.RssItem;
import com.quarador.R;
import com.quarador.ui.activities.MainActivity;
import com.quarador.ui.adapters.NewsRecyclerViewAdapter;
import com.quarador.utils.AppHelper;
import com.quarador.utils.DialogUtil;

import java.util.List;

public class GovtRssFragment extends BaseFragment {
    private static final String ARGS_ISGOVT = "ARGS_ISGOVT";

    @Bind(R.id.news_recycler_view)
    RecyclerView mRecyclerView;
    @Bind(R.id.input_search)
    EditText mSearchText;

    private NewsRecyclerViewAdapter mAdapter;
    private List<RssItem> mRssItems;
    private boolean isGovt;

    public static GovtRssFragment newInstance(boolean isGovt) {
        GovtRssFragment fragment = new GovtRssFragment();
        Bundle args = new Bundle();
        args.putBoolean(ARGS_ISGOVT, isGovt);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_news, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        // A missing flag defaults to false, which selects the list returned by getmWorkRss.
        isGovt = getArguments().getBoolean(ARGS_ISGOVT, false);

        if(isGovt) {
            mRssItems = ((MainActivity) getActivity()).getmGovtRssItems();
        } else {
            mRssItems = ((MainActivity) getActivity()).getmWorkRss();
        }

        // The search listener is attached only in this branch, so typing changes nothing when no
        // items were loaded.
        if(!AppHelper.isListEmpty(mRssItems)) {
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

        setUpToolbarAndTab();
    }


    /**
     * The cast means the host activity must be a MainActivity.
     */
    private void setUpToolbarAndTab() {
        ((MainActivity) getActivity()).setToolbar(getString(R.string.news_text), true);
    }

    private void setSearchEditText() {
        mSearchText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                try {
                    // Every keystroke passes the full current text to the adapter's Filter, which
                    // filters in the background and then publishes the results to the list.
                    mAdapter.getFilter().filter(s.toString());
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }
}
