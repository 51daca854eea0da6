/*
 * Lists bills fetched from the API in a RecyclerView. Once the view is bound, and only if the
 * device is connected, it shows the progress dialog and requests the bills asynchronously. A
 * non-empty response installs a fresh BillsRecyclerAdapter, while an empty, null or failed
 * response leaves the list empty. Each resume sets the host activity's toolbar title, which
 * requires the host to be a MainActivity.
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
import com.quarador.api.response.BillsResponse;
import com.quarador.models.BillsModel;
import com.quarador.ui.activities.MainActivity;
import com.quarador.ui.adapters.BillsRecyclerAdapter;
import com.quarador.utils.AppHelper;
import com.quarador.utils.Helper;
import com.quarador.utils.RetrofitHelper;

import java.util.ArrayList;

import retrofit.Call;
import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

public class BillsFragment extends BaseFragment{
    @Bind(R.id.bills_recycler_view)
    RecyclerView mRecyclerView;
    private BillsRecyclerAdapter mAdapter;

    public static BillsFragment newInstance() {
        return new BillsFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_bills, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);

        // Without a connection nothing is requested, and the list stays empty until the view is
        // created again.
        if(Helper.isDeviceConnected(getActivity())){
            Helper.showProgress(mProgressDialog);
            getBills();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        setUpToolbarAndTab();
    }

    private void getBills() {
        ApiInterface apiInterface = RetrofitHelper.getService(getActivity(), ApiInterface.class);
        Call<BillsResponse> call = apiInterface.getBills();

        call.enqueue(new Callback<BillsResponse>() {
            @Override
            public void onResponse(Response<BillsResponse> response, Retrofit retrofit) {
                // The dialog is dismissed first so that every response path, including the early
                // return, clears it.
                Helper.dismissProgress(mProgressDialog);
                if (response == null || response.body() == null) {
                    return;
                }

                if (!AppHelper.isListEmpty(response.body().getBills())) {
                    setBillsList(response.body().getBills());
                }
            }

            @Override
            public void onFailure(Throwable t) {
                Helper.dismissProgress(mProgressDialog);
            }
        });
    }

    private void setBillsList(ArrayList<BillsModel> billsList) {
        // A new adapter is made for each successful response rather than an existing one being
        // updated.
        mAdapter = new BillsRecyclerAdapter(billsList, getActivity());
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
    }

    private void setUpToolbarAndTab() {
        // The cast throws ClassCastException if the fragment is hosted by any other activity.
        MainActivity activity = (MainActivity) getActivity();
        activity.setToolbar(getString(R.string.bill_tracker_text), true);
    }
}
