/*
 * Lets the user pick interest topics and sends the choice to the server. When connected at view
 * creation it requests the topics for the stored device ID and fills an expandable list whose
 * adapter tracks the selected IDs. The submit button posts those IDs for the same device. A
 * successful save, or a submit with no adapter, closes the screen and posts BaseEvents(8) on the
 * event bus.
 */
package com.quarador.ui.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ExpandableListView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quarador.R;
import com.quarador.api.ApiInterface;
import com.quarador.api.request.InterestRequest;
import com.quarador.api.response.BaseResponse;
import com.quarador.api.response.TopicsRespose;
import com.quarador.busEvents.BaseEvents;
import com.quarador.models.InterestsModel;
import com.quarador.models.apiModels.TopicModel;
import com.quarador.ui.adapters.InterestRecyclerAdapter;
import com.quarador.utils.AppHelper;
import com.quarador.utils.Helper;
import com.quarador.utils.NalcEventBus;
import com.quarador.utils.RetrofitHelper;
import com.quarador.utils.SharedPreferenceManager;

import java.util.ArrayList;

import retrofit.Call;
import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

public class InterestsFragment extends BaseFragment {

    /**
     * Stays null until a topics response with items arrives, and both submit and getRequestBean
     * read it.
     */
    private InterestRecyclerAdapter mAdapter;

    @SuppressWarnings("unused")
    public static InterestsFragment newInstance() {
        return new InterestsFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_interests, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        // Offline, no request is made and no message is shown, so the list stays empty.
        if (Helper.isDeviceConnected(getActivity())) {
            Helper.showProgress(mProgressDialog);
            getInterestTopics();
        }
    }

    @Bind(R.id.interest_list_view)
    ExpandableListView mExpandableList;

    @Bind(R.id.add_interest_btn)
    Button mSubmitButton;

    /**
     * Submits only when at least one topic is selected. A null mAdapter, as when topics never
     * loaded, throws and lands in the catch, which closes the screen just as a successful save
     * does.
     */
    @OnClick(R.id.add_interest_btn)
    public void onSubmitClicked() {
        try {
            if (!AppHelper.isListEmpty(mAdapter.getmSelectedIds())) {
                updateInterestsToServer();
            } else {
                Helper.showToast(getActivity(), "Select at least one");
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
            getFragmentManager().popBackStack();
            NalcEventBus.getInstance().post(new BaseEvents(8));
        }
    }

    private void getInterestTopics() {
        ApiInterface apiInterface = RetrofitHelper.getService(getActivity(),
                ApiInterface.class);

        // The device ID preference is read as a Long and sent as its decimal text.
        Call<TopicsRespose> call = apiInterface.getTopics(String.valueOf(SharedPreferenceManager.getPreferences("PREF_DEVICE_ID", Long.class, getActivity())));

        call.enqueue(new Callback<TopicsRespose>() {
            @Override
            public void onResponse(Response<TopicsRespose> response, Retrofit retrofit) {
                Helper.dismissProgress(mProgressDialog);
                // An empty or missing topic list leaves the screen without an adapter.
                if (response != null && response.body() != null && !AppHelper.isListEmpty(response.body().getTopics())) {
                    SharedPreferenceManager.setPreferences("PREF_INTERESTS", false, getActivity());
                    setInterestList(response.body().getTopics());
                }
            }

            @Override
            public void onFailure(Throwable t) {
                Helper.dismissProgress(mProgressDialog);
            }
        });
    }

    private void setInterestList(ArrayList<TopicModel> topics) {
        mAdapter = new InterestRecyclerAdapter(mExpandableList, topics, getActivity());
        mExpandableList.setAdapter(mAdapter);
        // Returning true marks every group click as handled, so ExpandableListView skips its
        // default expand and collapse on tap.
        mExpandableList.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                return true;
            }
        });
    }

    /**
     * The request carries the adapter's selected IDs and the stored device record ID; the same ID
     * also goes into the URL path.
     */
    private InterestRequest getRequestBean() {
        InterestRequest request = new InterestRequest();
        InterestsModel interestsModel = new InterestsModel();
        interestsModel.setIds(mAdapter.getmSelectedIds());
        request.setDeviceRecordId((Long) SharedPreferenceManager.getPreferences("PREF_DEVICE_ID", Long.class, getActivity()));
        request.setInterest(interestsModel);
        return request;
    }

    private void updateInterestsToServer() {
        Helper.showProgress(mProgressDialog);
        ApiInterface apiInterface = RetrofitHelper.getService(getActivity(),
                ApiInterface.class);

        // The path embeds the device ID, so an ID of 42 gives devices/42/update_interests.
        Call<BaseResponse> call = apiInterface.updateInterests(getRequestBean()
                ,
                String.format("devices/%s/update_interests", String.valueOf(SharedPreferenceManager.getPreferences("PREF_DEVICE_ID", Long.class, getActivity())))
        );
        call.enqueue(new Callback<BaseResponse>() {
            @Override
            public void onResponse(Response<BaseResponse> response, Retrofit retrofit) {
                // A detached fragment has no activity for the helpers and fragment manager, so the
                // reply is dropped.
                if (getActivity() == null)
                    return;
                Helper.dismissProgress(mProgressDialog);
                // Only a reply flagged as success shows its first message, closes the screen and
                // posts the event; other replies just hide the progress dialog and leave the
                // selection in place.
                if (response != null && response.body() != null && response.body().isSuccess()) {
                    Log.d("TAG", response.message());
                    Helper.showToast(getActivity(), response.body().getMessage().get(0));
                    getFragmentManager().popBackStack();
                    NalcEventBus.getInstance().post(new BaseEvents(8));
                }
            }

            @Override
            public void onFailure(Throwable t) {
                if (getActivity() == null)
                    return;
                // On a network failure the error text is shown and the event is still posted, but
                // the screen stays open.
                Helper.dismissProgress(mProgressDialog);
                Helper.showToast(getActivity(), t.getMessage());
                NalcEventBus.getInstance().post(new BaseEvents(8));

            }
        });
    }
}
