/*
 * Shows a congressional directory in one of two modes, chosen by newInstance's showState flag. In
 * state-list mode it shows legislators taken from MainActivity and a list of states, which is
 * fetched once and then kept in mStates. In single-state mode it hides the representatives layout,
 * shows the state's name and loads that state's members through a chain of asynchronous calls: the
 * senate list, then the house list, then one detail request per member. mRemainingMemberCount and
 * memberDetailUrls carry the chain from one callback to the next, and mLegislators collects the
 * results. The fragment is retained across activity recreation and saves the state, plus in
 * single-state mode the legislator list, to the instance-state bundle.
 */
package com.quarador.ui.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.quarador.R;
import com.quarador.api.ApiInterface;
import com.quarador.api.response.LegislatorsListZipResponse;
import com.quarador.models.congressApiModels.CongressLegislatorsModel;
import com.quarador.models.openStateApiModels.StatesModel;
import com.quarador.ui.activities.MainActivity;
import com.quarador.ui.adapters.LegislatorRecyclerViewAdapter;
import com.quarador.ui.adapters.StatesRecyclerViewAdapter;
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

public class MyCongressionalDirectoryFragment extends BaseFragment {
    /**
     * Keys for the arguments and the saved state. ARGS_STATE is used in both bundles.
     */
    private static final String ARGS_SHOW_STATE = "ARGS_SHOW_STATE";
    private static final String ARGS_STATE = "ARGS_STATE";
    private static final String ARGS_STATE_LEGISLATORS ="ARGS_STATE_LEGISLATORS";


    @Bind(R.id.legislature_list)
    RecyclerView mRecyclerView;

    @Bind(R.id.state_list)
    RecyclerView mStateRecyclerView;

    @Bind(R.id.state_name_layout)
    RelativeLayout mStateNameLayout;

    @Bind(R.id.representatives_layout)
    RelativeLayout mRepresentativesLayout;

    @Bind(R.id.state_name)
    TextView mStateNameTv;

    /**
     * Read from the arguments in getArgs, with a default of false. It picks the mode in
     * onViewCreated and what onSaveInstanceState stores.
     */
    private Boolean isShowState;
    /**
     * Because the instance is retained, this list outlives activity recreation, so onViewCreated
     * can reuse it instead of requesting the states again.
     */
    private ArrayList<StatesModel> mStates;
    private LegislatorRecyclerViewAdapter mAdapter;
    private StatesModel mState;
    private ArrayList<CongressLegislatorsModel> mLegislators = new ArrayList<>();
    private StatesRecyclerViewAdapter mStatesAdapter;
    /**
     * Starts true. setLegislatorLists sets it to false when given an empty list, and nothing in
     * this class sets it back to true.
     */
    private Boolean isPopulated = true;
    /**
     * Counts senate plus house members. During the detail chain it is both the number of lookups
     * left and the index of the next URL.
     */
    private int mRemainingMemberCount = 0;
    /**
     * Each URL is inserted at index 0, so the list ends up in reverse arrival order. Reading from
     * index count - 1 downwards therefore visits the URLs in arrival order, senate members first.
     */
    private List<String> memberDetailUrls = new ArrayList<>();


    /**
     * When showState is false, state must not be null, because onViewCreated reads its name and
     * abbreviation without a check.
     */
    public static MyCongressionalDirectoryFragment newInstance(boolean showState, StatesModel state) {
        MyCongressionalDirectoryFragment fragment = new MyCongressionalDirectoryFragment();
        Bundle args = new Bundle();
        args.putBoolean(ARGS_SHOW_STATE, showState);
        args.putSerializable(ARGS_STATE, state);

        fragment.setArguments(args);
        return fragment;
    }

    public MyCongressionalDirectoryFragment() {
        // Required empty public constructor
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_my_congressional_directory, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Keeps this instance and its fields through activity recreation. Only the views are
        // rebuilt, and they are rebound in onViewCreated.
        setRetainInstance(true);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ButterKnife.bind(this, view);

        // Arguments are read first so that a saved bundle, when present, overrides mState and the
        // legislator list taken from them.
        getArgs();
        if (savedInstanceState != null) {
            mState = (StatesModel) savedInstanceState.getSerializable(ARGS_STATE);
            // In state-list mode this key was never saved, so the lookup returns null here; the
            // next branch then replaces it from the activity.
            mLegislators = savedInstanceState.getParcelableArrayList(ARGS_STATE_LEGISLATORS);
        }

        if (isShowState) {
            // In this mode the legislators come from the host activity, not from the network.
            mLegislators = ((MainActivity) getActivity()).getLegislators();
            setLegislatorLists(mLegislators);
            // A retained, already loaded states list is shown at once without a new request.
            if (!AppHelper.isListEmpty(mStates)) {
                setStatesList(mStates);
            } else
                getStatesList();
        } else {
            mStateNameLayout.setVisibility(View.VISIBLE);
            mRepresentativesLayout.setVisibility(View.GONE);
            // This is the line that needs a non-null state in single-state mode.
            mStateNameTv.setText(mState.getName());
            // The chain runs only when no legislators were restored. After a rotation, a saved
            // non-empty list is shown directly with no requests.
            if (AppHelper.isListEmpty(mLegislators))
                getLegislaturesList(mState.getAbbreviation().toUpperCase());
            else {
                setLegislatorLists(mLegislators);
            }
        }
        setUpToolbar();

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Both branches save the state. Only single-state mode saves the legislator list, because
        // state-list mode takes it from the activity again.
        if (isShowState)
            outState.putSerializable(ARGS_STATE, mState);
        else {
            outState.putSerializable(ARGS_STATE, mState);
            outState.putParcelableArrayList(ARGS_STATE_LEGISLATORS,mLegislators);
        }
    }


    private void setUpToolbar() {
        ((MainActivity) getActivity()).setToolbar(getString(R.string.my_congressional_directory_text), true);

    }

    private void getArgs() {

        // getArguments() is dereferenced directly, so the fragment must be created through
        // newInstance, which always sets arguments.
        isShowState = getArguments().getBoolean(ARGS_SHOW_STATE, false);
        mState = (StatesModel) getArguments().getSerializable(ARGS_STATE);
    }


    /**
     * The progress dialog is dismissed on every answer or failure. The failure dialog appears only
     * when the legislator list was empty.
     */
    private void getStatesList() {

        Helper.showProgress(mProgressDialog);
        ApiInterface apiInterface = RetrofitHelper.getService(getActivity(), ApiInterface.class);

        // The states endpoint is passed as a full URL along with the API key from string
        // resources.
        Call<ArrayList<StatesModel>> call = apiInterface.getStates("http://openstates.org/api/v1/metadata/", getString(R.string.open_states_api_key));
        call.enqueue(new Callback<ArrayList<StatesModel>>() {
            @Override
            public void onResponse(Response<ArrayList<StatesModel>> response, Retrofit retrofit) {
                Helper.dismissProgress(mProgressDialog);
                if (response != null && response.body() != null) {
                    // Kept in a field so a later onViewCreated on the retained instance can reuse
                    // it.
                    mStates = response.body();

                    if (!AppHelper.isListEmpty(mStates)) {
                        setStatesList(mStates);
                    }
                }

            }

            @Override
            public void onFailure(Throwable t) {
                Helper.dismissProgress(mProgressDialog);
                if (!isPopulated) {
                    DialogUtil.newMessageDialog(getActivity(), getString(R.string.warning_text),
                            getString(R.string.no_internet_connection_text)).show();
                }

            }
        });

    }

    /**
     * Requests legislators for mState's abbreviation in upper case and shows them when a non-empty
     * list returns. Without a state it shows the same warning dialog used for a lost connection.
     */
    private void getLegislatorsList() {
        if (mState != null) {
            Helper.showProgress(mProgressDialog);
            ApiInterface apiInterface = RetrofitHelper.getService(getActivity(), ApiInterface.class);

            Call<LegislatorsListZipResponse> call = apiInterface.getStatesLegislators("https://api.propublica.org/congress/v1/members/senate/legislators/", getString(R.string.congress_api_key), mState.getAbbreviation().toUpperCase());
            call.enqueue(new Callback<LegislatorsListZipResponse>() {
                @Override
                public void onResponse(Response<LegislatorsListZipResponse> response, Retrofit retrofit) {
                    if (response != null && response.body() != null) {
                        mLegislators = response.body().getResults();

                        if (!AppHelper.isListEmpty(mLegislators)) {
                            Helper.dismissProgress(mProgressDialog);
                            setLegislatorLists(mLegislators);
                        }
                    }

                }

                @Override
                public void onFailure(Throwable t) {
                    Helper.dismissProgress(mProgressDialog);
                }
            });
        } else
            DialogUtil.newMessageDialog(getActivity(), getString(R.string.warning_text),
                    getString(R.string.no_internet_connection_text)).show();

    }

    /**
     * First step of a chain: the senate list, then the house list, then one detail request per
     * member, each started after the previous one answers. The progress dialog shown here stays up
     * until the chain ends or a call fails or answers with an error.
     */
    private void getLegislaturesList(final String state) {
        // Each step of the chain checks connectivity again before queuing its request.
        if (Helper.isDeviceConnected(getContext())) {
            Helper.showProgress(mProgressDialog);
            ApiInterface apiInterface = RetrofitHelper.getService(getActivity(), ApiInterface.class);
            Call<LegislatorsListZipResponse> call = apiInterface.getLegislatorsList("https://api.propublica.org/congress/v1/members/senate/" + state + "/current.json",
                    getString(R.string.congress_api_key));
            call.enqueue(new Callback<LegislatorsListZipResponse>() {
                @Override
                public void onResponse(Response<LegislatorsListZipResponse> response, Retrofit retrofit) {
                    // If the fragment has been detached, the response is dropped and the chain
                    // stops here.
                    if (getActivity() == null)
                        return;
                    if (response != null && response.body() != null) {
                        // Assigns rather than adds, so the count restarts from the senate size. A
                        // body whose results list is null would fail here.
                        mRemainingMemberCount = response.body().getResults().size();
                        if (mRemainingMemberCount > 0)
                            for (CongressLegislatorsModel model : response.body().getResults()) {
                                // With senate results A and B, the list becomes [B, A].
                                memberDetailUrls.add(0, model.getDetailApiUrl());
                            }
                        // The house list is requested only for a non-empty state. Otherwise the
                        // chain goes straight to the detail lookups using the senate URLs.
                        if (!TextUtils.isEmpty(state))
                            getHouseMemberList(state);
                        else if (!AppHelper.isListEmpty(memberDetailUrls))
                            getDetailsOfLegislators(memberDetailUrls.get(mRemainingMemberCount - 1));
                    } else
                        onFailure(null);

                }

                @Override
                public void onFailure(Throwable t) {
                    Helper.dismissProgress(mProgressDialog);
                }
            });
        } else {
            // Offline, the chain does not start: the dialog is closed and a warning is shown.
            Helper.dismissProgress(mProgressDialog);
            DialogUtil.newMessageDialog(getActivity(), getString(R.string.warning_text),
                    getString(R.string.no_internet_connection_text)).show();
        }

    }

    /**
     * Second step of the chain. It shows no progress dialog of its own and relies on the one
     * opened by getLegislaturesList.
     */
    private void getHouseMemberList(String state) {
        if (Helper.isDeviceConnected(getContext())) {
            ApiInterface apiInterface = RetrofitHelper.getService(getActivity(), ApiInterface.class);
            Call<LegislatorsListZipResponse> call = apiInterface.getLegislatorsList("https://api.propublica.org/congress/v1/members/house/" + state + "/current.json",
                    getString(R.string.congress_api_key));
            call.enqueue(new Callback<LegislatorsListZipResponse>() {
                @Override
                public void onResponse(Response<LegislatorsListZipResponse> response, Retrofit retrofit) {
                    if (getActivity() == null)
                        return;
                    if (response != null && response.body() != null) {
                        // Adds the house size to the senate count. With 2 senators and house
                        // results C, D, E the count is 5 and the URLs are [E, D, C, B, A], so
                        // get(4) starts with A.
                        mRemainingMemberCount = mRemainingMemberCount + response.body().getResults().size();
                        if (mRemainingMemberCount > 0)
                            for (CongressLegislatorsModel model : response.body().getResults()) {
                                memberDetailUrls.add(0, model.getDetailApiUrl());
                            }
                        if (!AppHelper.isListEmpty(memberDetailUrls))
                            getDetailsOfLegislators(memberDetailUrls.get(mRemainingMemberCount - 1));
                        else {
                            // Neither chamber returned anyone, so a toast is shown, the dialog is
                            // closed and the list stays empty.
                            Helper.showToast(getContext(), getString(R.string.no_representatives_found));
                            Helper.dismissProgress(mProgressDialog);
                        }
                    } else
                        onFailure(null);

                }

                @Override
                public void onFailure(Throwable t) {
                    Helper.dismissProgress(mProgressDialog);
                }
            });
        } else {
            Helper.dismissProgress(mProgressDialog);
            DialogUtil.newMessageDialog(getActivity(), getString(R.string.warning_text),
                    getString(R.string.no_internet_connection_text)).show();
        }
    }

    /**
     * Requests run strictly one at a time. Each success decrements the count and fetches the URL
     * at the new count - 1. Results build up in mLegislators and are shown only when the count
     * reaches zero; a failure or an error status ends the chain without showing partial results.
     */
    private void getDetailsOfLegislators(String detailApiUrl) {
        if (Helper.isDeviceConnected(getContext())) {
            ApiInterface apiInterface = RetrofitHelper.getService(getActivity(), ApiInterface.class);
            Call<LegislatorsListZipResponse> call = apiInterface.getLegislatorsList(detailApiUrl,
                    getString(R.string.congress_api_key));
            call.enqueue(new Callback<LegislatorsListZipResponse>() {
                @Override
                public void onResponse(Response<LegislatorsListZipResponse> response, Retrofit retrofit) {
                    if (getActivity() == null)
                        return;
                    if (response != null && response.body() != null) {
                        // Decrements the count before the next lookup. Continuing the example, the
                        // count goes from 5 to 4 and the next URL is get(3) = B; the last lookup
                        // reads get(0) = E and brings the count to 0.
                        mRemainingMemberCount = mRemainingMemberCount - 1;
                        // A single detail response may add more than one entry.
                        mLegislators.addAll(response.body().getResults());
                        if (mRemainingMemberCount == 0) {
                            if (!AppHelper.isListEmpty(mLegislators))
                                setLegislatorLists(mLegislators);
                            Helper.dismissProgress(mProgressDialog);
                        } else
                            getDetailsOfLegislators(memberDetailUrls.get(mRemainingMemberCount - 1));
                    } else
                        onFailure(null);

                }

                @Override
                public void onFailure(Throwable t) {
                    Helper.dismissProgress(mProgressDialog);
                }
            });
        } else {
            Helper.dismissProgress(mProgressDialog);
            DialogUtil.newMessageDialog(getActivity(), getString(R.string.warning_text),
                    getString(R.string.no_internet_connection_text)).show();
        }
    }

    /**
     * Builds a new adapter and layout manager for a non-empty list. An empty list leaves the
     * recycler view untouched and clears isPopulated, which later allows the states failure dialog
     * to appear.
     */
    private void setLegislatorLists(ArrayList<CongressLegislatorsModel> legislators) {
        if (!AppHelper.isListEmpty(legislators)) {
            mAdapter = new LegislatorRecyclerViewAdapter(legislators, getActivity());
            mRecyclerView.setAdapter(mAdapter);
            mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        } else
            isPopulated = false;
    }

    /**
     * Does no empty check of its own; both callers check before calling it.
     */
    private void setStatesList(ArrayList<StatesModel> states) {
        mStatesAdapter = new StatesRecyclerViewAdapter(states, getActivity());
        mStateRecyclerView.setAdapter(mStatesAdapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        mStateRecyclerView.setLayoutManager(linearLayoutManager);

    }

}
