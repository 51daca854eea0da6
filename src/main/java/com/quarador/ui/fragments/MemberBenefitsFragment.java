/*
 * Shows member benefits in a vertical list. On view creation it posts an event on the app bus,
 * then reads the list held by MainActivity. An empty list triggers a network fetch when the device
 * is connected, or a warning dialog when it is not. A held list is shown directly. A fetched
 * non-empty list is stored back on MainActivity, so later instances skip the request.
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
import com.quarador.api.response.MemberBenefitsResponse;
import com.quarador.busEvents.BaseEvents;
import com.quarador.models.MemberBenefitsModel;
import com.quarador.ui.activities.MainActivity;
import com.quarador.ui.adapters.MemberBenefitsRecyclerAdapter;
import com.quarador.utils.AppHelper;
import com.quarador.utils.DialogUtil;
import com.quarador.utils.Helper;
import com.quarador.utils.NalcEventBus;
import com.quarador.utils.RetrofitHelper;

import java.util.ArrayList;

import retrofit.Call;
import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

public class MemberBenefitsFragment extends BaseFragment {


    @Bind(R.id.member_benefits_recycler_view)
    RecyclerView mRecyclerView;
    private MemberBenefitsRecyclerAdapter mAdapter;
    private ArrayList<MemberBenefitsModel> mMemberBenefits;

    public MemberBenefitsFragment() {
    }

    public static MemberBenefitsFragment newInstance() {
        return new MemberBenefitsFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_member_benefits, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        // Posted on every view creation, whether the list then comes from MainActivity or from the
        // network.
        NalcEventBus.getInstance().post(new BaseEvents(6, 5));
        // MainActivity keeps the list across instances of this fragment, which is why a cache hit
        // needs no request.
        mMemberBenefits = ((MainActivity) getActivity()).getMemberBenefits();
        if (AppHelper.isListEmpty(mMemberBenefits)) {
            if (Helper.isDeviceConnected(getActivity())) {
                getMemberBenefits();
            } else
                DialogUtil.newMessageDialog(getActivity(),
                        getString(R.string.warning_text), getString(R.string
                                .no_internet_connection_text)).show();
        } else
            setUpList(mMemberBenefits);

    }

    @Override
    public void onResume() {
        super.onResume();
        // The toolbar title is set on every resume, not only when the view is first created.
        setUpToolbarAndTab();
    }

    private void setUpToolbarAndTab() {
        ((MainActivity) getActivity()).setToolbar(getString(R.string
                .member_benefits_text), true);
    }

    /**
     * Fetches benefits. Every response and a failure dismiss the progress. Only a non-empty list
     * is cached and shown.
     */
    private void getMemberBenefits() {
        Helper.showProgress(mProgressDialog);
        ApiInterface apiInterface = RetrofitHelper.getService
                (getActivity(), ApiInterface.class);
        Call<MemberBenefitsResponse> call = apiInterface.getMemberBenefits();
        call.enqueue(new Callback<MemberBenefitsResponse>() {
            @Override
            public void onResponse(Response<MemberBenefitsResponse> response,
                                   Retrofit retrofitClient) {
                Helper.dismissProgress(mProgressDialog);
                if (response != null && response.body() != null) {
                    if (!AppHelper.isListEmpty(response.body().getMemberBenefits())) {
                        // getActivity() is null once the fragment is detached, so the cast call
                        // throws. The catch skips the caching step, and the list is still passed
                        // to setUpList.
                        try {
                            ((MainActivity) getActivity()).setMemberBenefits(response.body()
                                    .getMemberBenefits());
                        } catch (NullPointerException npe) {
                            npe.printStackTrace();
                        }
                        setUpList(response.body().getMemberBenefits());
                    }
                }
            }

            @Override
            public void onFailure(Throwable t) {
                Helper.dismissProgress(mProgressDialog);
            }
        });
    }

    /**
     * Builds a fresh adapter and a vertical LinearLayoutManager on each call, replacing whatever
     * the list showed before.
     */
    private void setUpList(ArrayList<MemberBenefitsModel> memberBenefits) {
        mAdapter = new MemberBenefitsRecyclerAdapter(memberBenefits, getActivity());
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
    }


}
