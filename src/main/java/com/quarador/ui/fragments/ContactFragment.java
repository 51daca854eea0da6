/*
 * Shows the regions fetched from the server in an expandable list. Once the view exists,
 * onViewCreated binds the list, sets the host toolbar title and starts getRegions. getRegions
 * shows the inherited progress dialog and enqueues an asynchronous Retrofit call. When that call
 * returns a non-empty region list, setUpList builds the adapter; an empty list shows a toast
 * instead. The host activity must be a MainActivity because onViewCreated casts it without
 * checking.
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
import com.quarador.api.response.RegionsResponse;
import com.quarador.models.RegionsModel;
import com.quarador.ui.activities.MainActivity;
import com.quarador.ui.adapters.ContactExpandableAdapter;
import com.quarador.utils.AppHelper;
import com.quarador.utils.Helper;
import com.quarador.utils.RetrofitHelper;

import java.util.ArrayList;

import retrofit.Call;
import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

public class ContactFragment extends BaseFragment {

    @Bind(R.id.contact_list)
    ExpandableListView mContactList;

    private ContactExpandableAdapter mAdapter;
    private ArrayList<RegionsModel> mRegions;

    public static ContactFragment newInstance() {
        return new ContactFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_contact, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding has to come before getRegions so that mContactList is set before any response
        // can reach setUpList.
        ButterKnife.bind(this, view);
        ((MainActivity) getActivity()).setToolbar(getString(R.string.contact_text), true);

        getRegions();
    }

    /**
     * Sets up the expandable list view
     */
    private void setUpList(ArrayList<RegionsModel> items) {
        // Each call replaces the adapter with a new one built over the given items, so a later
        // call discards the previous list.
        mAdapter = new ContactExpandableAdapter(getActivity(), items);
        mContactList.setAdapter(mAdapter);
    }

    /**
     * Gets all the regions on the server
     */
    private void getRegions() {
        // The progress dialog shown here is dismissed in onFailure, and in onResponse while the
        // fragment is attached.
        Helper.showProgress(mProgressDialog);

        ApiInterface apiInterface = RetrofitHelper.getService(getActivity(), ApiInterface.class);
        Call<RegionsResponse> call = apiInterface.getRegions();
        call.enqueue(new Callback<RegionsResponse>() {
            @Override
            public void onResponse(Response<RegionsResponse> response, Retrofit retrofit) {
                // The callback can arrive after the fragment has left its activity, and getString
                // and getContext below would then fail, so the method returns before touching any
                // UI.
                if (getActivity() == null)
                    return;
                Helper.dismissProgress(mProgressDialog);

                // A missing response or a null body leaves the list empty and shows no message;
                // only a non-empty region list is passed on to setUpList.
                if (response != null && response.body() != null) {

                    if (!AppHelper.isListEmpty(response.body().getRegions())) {
                        mRegions = response.body().getRegions();
                        setUpList(response.body().getRegions());
                    } else {
                        Helper.showToast(getContext(), getString(R.string.no_regions_found));
                    }

                }
            }

            @Override
            public void onFailure(Throwable t) {
                // A failed call only closes the dialog, so the user sees an empty list with no
                // error message.
                Helper.dismissProgress(mProgressDialog);
            }
        });
    }

}
