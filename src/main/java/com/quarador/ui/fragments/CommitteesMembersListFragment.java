/*
 * Shows the members of one committee, whose id and name come from the fragment arguments. Without
 * a saved list, it fetches the committee's results and collects each member's legislator. It then
 * builds one detail URL per member and fetches the details one request at a time. Each response
 * starts the next request, with mRemainingMemberCount counting down as the index into
 * memberDetailUrls. Detail results accumulate in mLegislators, which is rendered when the count
 * reaches zero. The list is also saved in instance state so recreation skips the network.
 */
package com.quarador.ui.fragments;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.quarador.R;
import com.quarador.api.ApiInterface;
import com.quarador.api.response.LegislatorCommiteesResponse;
import com.quarador.api.response.LegislatorsListZipResponse;
import com.quarador.models.LocalCommitteeMembersModel;
import com.quarador.models.LocalCommitteesResultsModel;
import com.quarador.models.congressApiModels.CongressLegislatorsModel;
import com.quarador.ui.adapters.LegislatorRecyclerViewAdapter;
import com.quarador.utils.AppHelper;
import com.quarador.utils.DialogUtil;
import com.quarador.utils.Helper;
import com.quarador.utils.RetrofitHelper;

import java.util.ArrayList;
import java.util.List;

import retrofit.Call;
import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

/**
 * Fragment holds members of each commitees.
 */
public class CommitteesMembersListFragment extends BaseFragment {
    /**
     * ARGS_COMMITTEE_NAME serves as the key both in the arguments and in the saved instance state.
     */
    private static final String ARGS_COMMITTEE_ID = "ARGS_COMMITTEE_ID";
    private static final String ARGS_COMMITTEE_NAME = "ARGS_COMMITTEE_NAME";
    private static final String ARGS_STATE_LEGISLATORS = "ARGS_STATE_LEGISLATORS";

    @Bind(R.id.legislature_list)
    RecyclerView mRecyclerView;

    @Bind(R.id.committee_name)
    TextView mCommitteNameTv;

    private LegislatorRecyclerViewAdapter mAdapter;
    private String mCommitteeId;
    private String mCommitteeName;
    /**
     * Filled by the detail responses or restored from saved state. It is the list the adapter
     * shows.
     */
    private ArrayList<CongressLegislatorsModel> mLegislators = new ArrayList<>();
    /**
     * Set to the member count and decremented on each successful detail response. The value minus
     * one is the index of the next URL to fetch.
     */
    private int mRemainingMemberCount = 0;
    /**
     * Each URL is inserted at the front, so the list is reversed. Reading from the last index down
     * to 0 fetches members in their original order. For members A, B, C the list is [C, B, A], and
     * counts 3, 2, 1 fetch A, B, C.
     */
    private List<String> memberDetailUrls = new ArrayList<>();


    /**
     * returns the instance of fragment.
     *
     * @param committeeId   committee id.
     * @param committeeName committee name.
     *
     * @return instance.
     */
    public static CommitteesMembersListFragment newInstance(String committeeId, String committeeName) {
        CommitteesMembersListFragment fragment = new CommitteesMembersListFragment();
        Bundle args = new Bundle();
        args.putString(ARGS_COMMITTEE_ID, committeeId);
        args.putString(ARGS_COMMITTEE_NAME, committeeName);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_committee_members, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        // Arguments are read on every creation, and saved state, when present, then overrides the
        // name and the list.
        mCommitteeId = getArguments().getString(ARGS_COMMITTEE_ID);
        mCommitteeName = getArguments().getString(ARGS_COMMITTEE_NAME);
        if (savedInstanceState != null) {
            mCommitteeName = savedInstanceState.getString(ARGS_COMMITTEE_NAME);
            mLegislators = savedInstanceState.getParcelableArrayList(ARGS_STATE_LEGISLATORS);
        }
        if (!TextUtils.isEmpty(mCommitteeName)) {
            mCommitteNameTv.setText(mCommitteeName);
        }
        // A restored non-empty list is shown directly. Otherwise the fetch runs only when the
        // device is connected, and if not a warning dialog appears.
        if (AppHelper.isListEmpty(mLegislators)) {
            if (Helper.isDeviceConnected(getActivity())) {
                getLegislatorsList();
            } else {
                DialogUtil.newMessageDialog(getActivity(), getString(R.string.warning_text), getString(R.string.no_internet_connection_text)).show();
            }
        } else {
            setLegislatorLists(mLegislators);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable(ARGS_COMMITTEE_NAME, mCommitteeName);
        // Saving the accumulated list lets onViewCreated render after recreation without
        // refetching.
        outState.putParcelableArrayList(ARGS_STATE_LEGISLATORS, mLegislators);

    }

    /**
     * gets list of legislators.
     */
    private void getLegislatorsList() {
        // The progress stays visible through the whole detail chain. It is dismissed only when the
        // last member arrives, on a failure, or when there is no connection.
        Helper.showProgress(mProgressDialog);
        ApiInterface apiInterface = RetrofitHelper.getService(getActivity(), ApiInterface.class);
        Call<LegislatorCommiteesResponse> call = apiInterface.getCommitteesMembers(mCommitteeId);
        call.enqueue(new Callback<LegislatorCommiteesResponse>() {
            @Override
            public void onResponse(Response<LegislatorCommiteesResponse> response, Retrofit retrofit) {
                // Returns at once if the fragment has been detached, since the code below needs an
                // activity.
                if (getActivity() == null) return;
                Helper.dismissProgress(mProgressDialog);
                if (response != null && response.body() != null && !AppHelper.isListEmpty(response.body().getResults())) {
                    List<CongressLegislatorsModel> legislatorsModels = getLegislatorsFromResults(response.body().getResults());
                    // The count matches the URLs added in this pass, so index count-1 holds the
                    // first member's URL.
                    mRemainingMemberCount = legislatorsModels.size();
                    for (CongressLegislatorsModel member : legislatorsModels) {
                        String url = "https://api.propublica.org/congress/v1/members/" + member.getBioguide_id() + getString(R.string.json);
                        Helper.showProgress(mProgressDialog);
                        memberDetailUrls.add(0, url);
                    }
                    if (!AppHelper.isListEmpty(memberDetailUrls)) {
                        getDetailsOfLegislators(memberDetailUrls.get(mRemainingMemberCount - 1));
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
     * gets detail informaion of each legislators from the detail api.
     *
     * @param detailApiUrl detail api url of each legislator.
     */
    private void getDetailsOfLegislators(String detailApiUrl) {
        // Connectivity is checked before each link in the chain. Losing it stops the chain with a
        // toast.
        if (Helper.isDeviceConnected(getContext())) {
            ApiInterface apiInterface = RetrofitHelper.getService(getActivity(), ApiInterface.class);
            Call<LegislatorsListZipResponse> call = apiInterface.getLegislatorsList(detailApiUrl, getString(R.string.congress_api_key));
            call.enqueue(new Callback<LegislatorsListZipResponse>() {
                @Override
                public void onResponse(Response<LegislatorsListZipResponse> response, Retrofit retrofit) {
                    if (getActivity() == null) return;
                    if (response != null && response.body() != null) {
                        // The count drops only for a response with a body. A missing body goes to
                        // onFailure with a null throwable.
                        mRemainingMemberCount = mRemainingMemberCount - 1;
                        // All results of one detail response are appended, so one member's
                        // response may add more than one model.
                        mLegislators.addAll(response.body().getResults());
                        if (mRemainingMemberCount == 0) {
                            // The list is rendered only after every member has been fetched.
                            setLegislatorLists(mLegislators);
                            Helper.dismissProgress(mProgressDialog);
                        } else {
                            getDetailsOfLegislators(memberDetailUrls.get(mRemainingMemberCount - 1));
                        }
                    } else {
                        onFailure(null);
                    }

                }

                @Override
                public void onFailure(Throwable t) {
                    if (getActivity() == null) return;
                    // A failure or an error status ends the chain, and the remaining members are
                    // never fetched.
                    Helper.dismissProgress(mProgressDialog);
                    Helper.showToast(getContext(), getString(R.string.something_went_wron));
                }
            });
        } else {
            Helper.dismissProgress(mProgressDialog);
            Helper.showToast(getContext(), getString(R.string.no_internet_connection_text));
        }

    }

    /**
     * Both callers pass mLegislators, so the emptiness check and the adapter refer to the same
     * list. An empty list leaves the view without an adapter.
     */
    private void setLegislatorLists(ArrayList<CongressLegislatorsModel> legislators) {
        if (!AppHelper.isListEmpty(legislators)) {
            mAdapter = new LegislatorRecyclerViewAdapter(mLegislators, getActivity(), true);
            mRecyclerView.setAdapter(mAdapter);
            mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        }
    }

    /**
     * returns the legislators of all members in the given committee results.
     *
     * @param results list of result models.
     *
     * @return list of legislator models.
     */
    private ArrayList<CongressLegislatorsModel> getLegislatorsFromResults(List<LocalCommitteesResultsModel> results) {
        // Flattens the members of every result into one list in result order. For example, results
        // with 2 and 3 members give 5 legislators. A null or empty input returns an empty list,
        // never null.
        ArrayList<CongressLegislatorsModel> legislators;
        if (!AppHelper.isListEmpty(results)) {
            legislators = new ArrayList<>();
            for (LocalCommitteesResultsModel resultsModel : results) {
                for (LocalCommitteeMembersModel membersModel : resultsModel.getMembers()) {
                    legislators.add(membersModel.getLegislator());
                }
            }
        } else {
            legislators = new ArrayList<>();
        }
        return legislators;
    }
}
