/*
 * Fetches a fact sheet of issues and facts from the server and shows it in an expandable list.
 * onViewCreated binds the views, sets the host toolbar title and calls getFactSheet. getFactSheet
 * shows the inherited progress dialog and enqueues an asynchronous Retrofit call. When the call
 * returns a non-empty list, setUpList builds the adapter from it. An empty list, a null body or a
 * failure only closes the dialog and shows no message.
 */
package com.quarador.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.quarador.R;
import com.quarador.api.ApiInterface;
import com.quarador.api.response.FactSheetResponse;
import com.quarador.models.FactsModel;
import com.quarador.ui.activities.MainActivity;
import com.quarador.ui.adapters.FactSheetExpandableAdapter;
import com.quarador.utils.AppHelper;
import com.quarador.utils.Helper;
import com.quarador.utils.RetrofitHelper;

import java.util.ArrayList;

import retrofit.Call;
import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

public class FactSheetFragment extends BaseFragment {

    @Bind(R.id.fact_list)
    ExpandableListView mFactList;

    private FactSheetExpandableAdapter mAdapter;
    private ArrayList<FactsModel> mFacts;

    public static FactSheetFragment newInstance() {
        return new FactSheetFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_fact_sheet, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The list must be bound before getFactSheet runs, because its callback reaches mFactList
        // through setUpList.
        ButterKnife.bind(this, view);
        ((MainActivity) getActivity()).setToolbar(getString(R.string.issues_text), true);

        getFactSheet();
    }

    /**
     * Sets up the expandable list view
     */
    private void setUpList(ArrayList<FactsModel> items) {
        // Each call builds a fresh adapter over the given items and swaps it into the list.
        mAdapter = new FactSheetExpandableAdapter(getActivity(), items);
        mFactList.setAdapter(mAdapter);
    }

    /**
     * Gets FactSheet from the server and sets up UI
     */
    private void getFactSheet() {
        Helper.showProgress(mProgressDialog);

        ApiInterface apiInterface = RetrofitHelper.getService(getActivity(), ApiInterface.class);
        Call<FactSheetResponse> call = apiInterface.getFactSheet();
        call.enqueue(new Callback<FactSheetResponse>() {
            @Override
            public void onResponse(Response<FactSheetResponse> response, Retrofit retrofit) {
                Helper.dismissProgress(mProgressDialog);

                // All three checks must pass: the response exists, its body exists, and the list
                // is neither null nor empty. Otherwise nothing is shown.
                if (response != null && response.body() != null && !AppHelper.isListEmpty(response.body().getIssuesAndFacts())) {
                    mFacts = response.body().getIssuesAndFacts();
                    setUpList(response.body().getIssuesAndFacts());
                }
            }

            @Override
            public void onFailure(Throwable t) {
                Helper.dismissProgress(mProgressDialog);
            }
        });
    }

}
