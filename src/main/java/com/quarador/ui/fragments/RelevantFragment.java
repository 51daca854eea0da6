/*
 * Lists committees in a RecyclerView through WorkplaceResourcesAdapter. onViewCreated first
 * restores the list that onSaveInstanceState saved. If AppHelper.isListEmpty reports that list
 * empty, it fetches the committees from the API asynchronously while showing the inherited
 * progress dialog; otherwise it shows the restored list straight away. A non-empty response is
 * stored in mCommittees and displayed. That field links the fetch, the display and the saved
 * state, so a restored fragment skips the network call.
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
import com.quarador.api.ApiInterface;
import com.quarador.api.response.LocalCommitteesResponse;
import com.quarador.models.LocalCommitteesModel;
import com.quarador.ui.adapters.WorkplaceResourcesAdapter;
import com.quarador.utils.AppHelper;
import com.quarador.utils.Helper;
import com.quarador.utils.RetrofitHelper;

import java.util.ArrayList;

import retrofit.Call;
import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

public class RelevantFragment extends BaseFragment {


    private static final String ARGS_STATE_COMMITTEES = "ARGS_STATE_COMMITTEES";
    @Bind(R.id.relevant_committees_view)
    RecyclerView mRecyclerView;

    /**
     * Null until it is restored or fetched. A fetch writes it only when the returned list is
     * non-empty.
     */
    private ArrayList<LocalCommitteesModel> mCommittees;
    private WorkplaceResourcesAdapter mAdapter;

    public static RelevantFragment newInstance() {
        return new RelevantFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_relevant_committees, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);

        // Without saved state the field keeps whatever this instance already had, which is null on
        // first creation.
        if (savedInstanceState != null) {
            mCommittees = savedInstanceState.getParcelableArrayList(ARGS_STATE_COMMITTEES);
        }
        if (AppHelper.isListEmpty(mCommittees)) {
            getRelevantCommittees();
        } else {
            setUpList(mCommittees);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

        // This can store null when no fetch has succeeded, so a restored fragment then fetches
        // again.
        outState.putParcelableArrayList(ARGS_STATE_COMMITTEES, mCommittees);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void getRelevantCommittees() {
        // mProgressDialog is inherited from BaseFragment.
        Helper.showProgress(mProgressDialog);
        ApiInterface apiInterface = RetrofitHelper.getService(getActivity(), ApiInterface.class);
        Call<LocalCommitteesResponse> call = apiInterface.getRelevantCommittees();
        call.enqueue(new Callback<LocalCommitteesResponse>() {
            @Override
            public void onResponse(Response<LocalCommitteesResponse> response, Retrofit retrofit) {
                // The progress dialog closes on every response before any check, including error
                // responses with no body.
                Helper.dismissProgress(mProgressDialog);
                if (response != null && response.body() != null) {
                    // A missing or empty list leaves the RecyclerView without an adapter, and no
                    // message is shown.
                    if (!AppHelper.isListEmpty(response.body().getCommittees())) {
                        mCommittees = response.body().getCommittees();
                        setUpList(response.body().getCommittees());
                    }
                }
            }

            @Override
            public void onFailure(Throwable t) {
                // A failed call only closes the progress dialog.
                Helper.dismissProgress(mProgressDialog);
            }
        });

    }

    /**
     * Each call builds a new adapter for the given list and resets the layout manager.
     */
    private void setUpList(ArrayList<LocalCommitteesModel> items) {
        mAdapter = new WorkplaceResourcesAdapter(getActivity(), items);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
    }
}
