/*
 * Shows a list of TwitterNalcResponse items passed in through the fragment arguments. newInstance
 * stores the parcelable list in the bundle and onCreate reads it back. onViewCreated binds the
 * recycler view, fills it through SocialNetworkPostAdapter or shows a no-connection dialog when
 * the list is empty, then sets the host toolbar title.
 */
package com.quarador.ui.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.quarador.R;
import com.quarador.api.response.TwitterNalcResponse;
import com.quarador.ui.activities.MainActivity;
import com.quarador.ui.adapters.SocialNetworkPostAdapter;
import com.quarador.utils.AppHelper;
import com.quarador.utils.DialogUtil;

import java.util.ArrayList;

public class TwitterPostsFragment extends BaseFragment {

    private static final String ARGS_DATA = "ARGS_DATA";
    /**
     * Read from the arguments bundle in onCreate; Android keeps that bundle when the fragment is
     * recreated.
     */
    private ArrayList<TwitterNalcResponse> mTwitterData;
    private SocialNetworkPostAdapter mAdapter;
    @Bind(R.id.fb_posts_recycler_view)
    RecyclerView mRecyclerView;

    public static TwitterPostsFragment newInstance(ArrayList<TwitterNalcResponse> data) {
        TwitterPostsFragment fragment = new TwitterPostsFragment();
        Bundle args = new Bundle();
        args.putParcelableArrayList(ARGS_DATA, data);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArgs();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_fb_post, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        setUpList();
        setUpToolbarAndTab();
    }

    private void getArgs(){
        // Needs arguments set by newInstance; a fragment created any other way has no bundle here.
        mTwitterData = getArguments().getParcelableArrayList(ARGS_DATA);
    }

    private void setUpList(){
        // A null or empty list is treated as no connection, and the dialog is shown instead of an
        // empty list.
        if(!AppHelper.isListEmpty(mTwitterData)){
            mAdapter = new SocialNetworkPostAdapter(mTwitterData, getActivity(), false);
            mRecyclerView.setAdapter(mAdapter);
            // The layout manager gives a single vertical list of the adapter's rows.
            mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        }else {
            DialogUtil.newMessageDialog(getActivity(), getString(R.string.warning_text),
                    getString(R.string.no_internet_connection_text)).show();
        }
    }

    /**
     * Casts the host to MainActivity, so this fragment has to live in that activity; the true flag
     * goes to setToolbar as is.
     */
    private void setUpToolbarAndTab(){
        ((MainActivity) getActivity()).setToolbar(getString(R.string.twitter_tweets_text), true);
    }
}
