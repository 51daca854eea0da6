/*
 * Shows a list of "more" items loaded from one of three server endpoints, chosen by an optional
 * type argument. newInstance(String) stores the type in the arguments. onViewCreated binds the
 * views, reads the type, and on a connected device starts one asynchronous request; that request's
 * callback passes a non-empty result to setUpList, which fills the recycler view. Offline, a
 * warning dialog is shown and no request is made. onResume sets the host activity's toolbar title
 * from the same type, and the inherited progress dialog is shown before each request and closed in
 * its callback.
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
import com.quarador.api.response.MoresResponse;
import com.quarador.models.MoresModel;
import com.quarador.ui.activities.MainActivity;
import com.quarador.ui.adapters.MoresResourcesAdapter;
import com.quarador.utils.AppHelper;
import com.quarador.utils.DialogUtil;
import com.quarador.utils.Helper;
import com.quarador.utils.RetrofitHelper;

import java.util.ArrayList;

import retrofit.Call;
import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

public class MoresFragment extends BaseFragment {

    @Bind(R.id.member_benefits_recycler_view)
    RecyclerView mRecyclerView;
    /**
     * TYPE is the argument key. GOVT_MORE and WORK_MORE are the two recognised values, and both
     * are compared without regard to case.
     */
    public static final String TYPE = "TYPE";
    public static final String  GOVT_MORE= "GOVT_MORE";
    public static final String  WORK_MORE= "WORK_MORE";


    private MoresResourcesAdapter mAdapter;
    private ArrayList<MoresModel> mMoreItems;

    /**
     * Stays null when no type argument was given, which selects the general list and the general
     * title.
     */
    private String mType=null;

    /**
     * Sets no arguments, so mType stays null and the general list is requested.
     */
    public static MoresFragment newInstance() {
        return new MoresFragment();
    }

    /**
     * Only the two constants below start a request. Any other string still builds the fragment,
     * but onViewCreated then fetches nothing.
     */
    public static MoresFragment newInstance(String moresType) {
        MoresFragment fragment = new MoresFragment();
        Bundle args = new Bundle();
        args.putString(TYPE, moresType);
        fragment.setArguments(args);
        return fragment;
    }
    public MoresFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_more, container, false);

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Must run before any request starts, because every callback path ends in setUpList, which
        // writes to mRecyclerView.
        ButterKnife.bind(this, view);

        if (getArguments() != null) {
            // A missing key gives the null default, which falls through to the general list.
            mType = getArguments().getString(TYPE,null);
        }

        // Connectivity is checked once, here. No request is queued offline, so nothing is retried
        // when the connection returns.
        if (Helper.isDeviceConnected(getActivity())) {

          // A type that matches neither constant starts no request, and the list stays empty.
          if (mType==null) {

              getMores();
          }
          else if (mType.equalsIgnoreCase(GOVT_MORE)){

              getGovtMores();
          }
          else if (mType.equalsIgnoreCase(WORK_MORE)){

              getWorkMores();
          }

        } else {

            DialogUtil.newMessageDialog(getActivity(),getString(R.string.warning_text),
                    getString(R.string.no_internet_connection_text)).show();
        }

    }

    @Override
    public void onResume() {
        super.onResume();

        // Null gives the general title and GOVT_MORE gives the government title. Every other value
        // gives the work title: both "work_more" and an unknown type such as "x" end up with the
        // work title.
        setUpToolbarAndTab(mType==null ? getString(R.string.more_text) :mType.equalsIgnoreCase(GOVT_MORE) ? getString(R.string.more_govt_text) : getString(R.string.more_work_text));

    }



    /**
     * The cast requires the host to be MainActivity. Any other host fails here with a
     * ClassCastException.
     */
    private void setUpToolbarAndTab(String head) {

        ((MainActivity) getActivity()).setToolbar(head, true);

    }

    /**
     * Loads the general list. The callback runs after the request finishes and hands a non-empty
     * list to setUpList.
     */
    private void getMores(){

        Helper.showProgress(mProgressDialog);
        ApiInterface apiInterface = RetrofitHelper.getService(getActivity(), ApiInterface.class);

        Call<MoresResponse> call = apiInterface.getMores();
        call.enqueue(new Callback<MoresResponse>() {
            @Override
            public void onResponse(Response<MoresResponse> response, Retrofit retrofit) {

                // The progress dialog is dismissed for every response and when the call fails.
                Helper.dismissProgress(mProgressDialog);
                if (response != null && response.body() != null) {

                    // A missing or empty list leaves the recycler view as it was, without an
                    // adapter if none was set before.
                    if (!AppHelper.isListEmpty(response.body().getMores())) {

                        setUpList(response.body().getMores());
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
     * Follows the same flow as getMores; only the ApiInterface method differs.
     */
    private void getGovtMores(){

        Helper.showProgress(mProgressDialog);
        ApiInterface apiInterface = RetrofitHelper.getService(getActivity(), ApiInterface.class);

        Call<MoresResponse> call = apiInterface.getGovtMore();
        call.enqueue(new Callback<MoresResponse>() {
            @Override
            public void onResponse(Response<MoresResponse> response, Retrofit retrofit) {

                Helper.dismissProgress(mProgressDialog);
                if (response != null && response.body() != null) {

                    if (!AppHelper.isListEmpty(response.body().getMores())) {

                        setUpList(response.body().getMores());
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
     * Follows the same flow as getMores, using the work endpoint.
     */
    private void getWorkMores(){

        Helper.showProgress(mProgressDialog);
        ApiInterface apiInterface = RetrofitHelper.getService(getActivity(), ApiInterface.class);

        Call<MoresResponse> call = apiInterface.getWorkMore();
        call.enqueue(new Callback<MoresResponse>() {
            @Override
            public void onResponse(Response<MoresResponse> response, Retrofit retrofit) {

                Helper.dismissProgress(mProgressDialog);
                if (response != null && response.body() != null) {

                    if (!AppHelper.isListEmpty(response.body().getMores())) {

                        setUpList(response.body().getMores());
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
     * Each call builds a fresh adapter and layout manager, replacing any previous ones rather than
     * updating them.
     */
    private void setUpList(ArrayList<MoresModel> items) {

        mAdapter = new MoresResourcesAdapter(items, getActivity());

        mRecyclerView.setAdapter(mAdapter);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));




    }




}
