/*
 * Shows a list of posts that the caller hands in, so this fragment makes no network request.
 * newInstance stores the list as a Parcelable list in the arguments bundle. onCreate reads it back
 * into mFbData, and onViewCreated builds the RecyclerView and sets the toolbar title. A null or
 * empty list shows a warning dialog with the no-connection text instead of the list.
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
import com.quarador.models.fbModels.FbData;
import com.quarador.ui.activities.MainActivity;
import com.quarador.ui.adapters.SocialNetworkPostAdapter;
import com.quarador.utils.AppHelper;
import com.quarador.utils.DialogUtil;

import java.util.ArrayList;

public class FbPostsFragment extends BaseFragment {
    private static final String ARGS_DATA = "ARGS_DATA";

    @Bind(R.id.fb_posts_recycler_view)
    RecyclerView mRecyclerView;

    private SocialNetworkPostAdapter mAdapter;
    private ArrayList<FbData> mFbData;

    /**
     * Use this factory to create the fragment. getArgs reads getArguments without a null check, so
     * an instance made without arguments would fail in onCreate.
     */
    public static FbPostsFragment newInstance(ArrayList<FbData> data) {
        FbPostsFragment fragment = new FbPostsFragment();
        Bundle args = new Bundle();
        args.putParcelableArrayList(ARGS_DATA, data);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The data has to be loaded here, before onViewCreated calls setUpList and reads mFbData.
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

    private void getArgs() {
        mFbData = getArguments().getParcelableArrayList(ARGS_DATA);
    }

    private void setUpList() {
        // A null or empty list is taken to mean the posts could not be loaded, so the
        // no-connection warning is shown.
        if(!AppHelper.isListEmpty(mFbData)) {
            mAdapter = new SocialNetworkPostAdapter<>(mFbData, getActivity(), true);
            mRecyclerView.setAdapter(mAdapter);
            mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        } else {
            DialogUtil.newMessageDialog(getActivity(), getString(R.string.warning_text), getString(R.string.no_internet_connection_text)).show();
        }
    }

    private void setUpToolbarAndTab() {
        ((MainActivity) getActivity()).setToolbar(getString(R.string.fb_posts_text), true);
    }
}
