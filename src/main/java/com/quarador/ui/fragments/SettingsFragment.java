/*
 * Runs the settings screen: a push-notification switch kept in shared preferences and synced with
 * the server, plus rows that open interests, a feedback email and zip code entry. onViewCreated
 * binds the views, then setSwitch shows the saved push state before it starts listening. A toggle
 * calls updatePushToServer, which sends the device id and a 1/0 flag to a device-specific path.
 * Success saves the new state and pops the back stack; anything else calls setSwitch again, which
 * puts the switch back to the saved value.
 */
package com.quarador.ui.fragments;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.Switch;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quarador.R;
import com.quarador.api.ApiInterface;
import com.quarador.api.request.PushRequest;
import com.quarador.api.response.BaseResponse;
import com.quarador.ui.activities.ZipCodeActivity;
import com.quarador.utils.AppHelper;
import com.quarador.utils.Helper;
import com.quarador.utils.RetrofitHelper;
import com.quarador.utils.SharedPreferenceManager;

import retrofit.Call;
import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

public class SettingsFragment extends BaseFragment {

    /**
     * These four fields are set in onViewCreated by ButterKnife.bind, so they are null before the
     * view exists.
     */
    @Bind(R.id.push_notifications_switch)
    Switch mPushSwitch;
    @Bind(R.id.interests_layout)
    RelativeLayout mInterestsLayout;
    @Bind(R.id.sent_feedback_layout)
    RelativeLayout mSentFeedbackLayout;
    @Bind(R.id.change_zip_layout)
    RelativeLayout mChangeZipcodeLauout;

    public static SettingsFragment newInstance() {
        return new SettingsFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_settings, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding has to come before setSwitch, which reads mPushSwitch.
        ButterKnife.bind(this, view);
        setSwitch();
    }

    @OnClick(R.id.interests_layout)
    public void onInterestsClicked(){
        AppHelper.addFragment(getActivity(), InterestsFragment.newInstance(), true, "CONTACTS_FRAGMET");
    }

    @OnClick(R.id.sent_feedback_layout)
    public void onFeedbackClicked(){
        String [] to = {"feedback@mail.example"};
        // Uri.encode percent-escapes the subject's spaces. ACTION_SENDTO with a mailto URI offers
        // only apps that handle email.
        Uri uri = Uri.parse("mailto:feedback@mail.example?subject="
                + Uri.encode("Issue or Feedback on the Sample App"));

        Intent emailIntent = new Intent(Intent.ACTION_SENDTO,uri);
        emailIntent.putExtra(Intent.EXTRA_EMAIL, to);
        // The chooser asks which app to use on every tap instead of remembering a default.
        startActivity(Intent.createChooser(emailIntent, "Send feedback..."));
    }

    @OnClick(R.id.change_zip_layout)
    public void onZipcodeClicked(){
        // The saved postal code is passed on as it stands as the PINCODE extra.
        String postalCode = (String)SharedPreferenceManager.getPreferences(
                "PREF_PINCODE", String.class, getActivity());

        startZipcodeActivity(postalCode);
    }

    /**
     * The saved state is applied while no listener is attached, so restoring it sends no
     * request. The extra true argument is the default used when "PREF_PUSH" was never saved.
     */
    private void setSwitch(){
        mPushSwitch.setOnCheckedChangeListener(null);
        mPushSwitch.setChecked((Boolean)SharedPreferenceManager.getPreferences(
                "PREF_PUSH", Boolean.class, getActivity(), true));

        // From here on, any checked change, whether from the user or from code, sends a server
        // update.
        mPushSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                updatePushToServer(isChecked);
            }
        });
    }

    private void startZipcodeActivity(String postalCode){
        Intent intent = new Intent(getActivity(), ZipCodeActivity.class);
        // With CLEAR_TOP, if a ZipCodeActivity is already in the task, the activities above it are
        // finished instead of stacking a new copy.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("PINCODE", postalCode);
        intent.putExtra("SHOW_CLOSE", true);
        startActivity(intent);
    }

    private PushRequest getRequestBean(boolean isPushEnabled){
        PushRequest request = new PushRequest();
        // The device id is stored as a Long and sent as its decimal text; for example 42 becomes
        // "42".
        request.setId(String.valueOf(SharedPreferenceManager.getPreferences(
                "PREF_DEVICE_ID", Long.class, getActivity())));
        // The server receives the flag as an int: 1 for on, 0 for off.
        request.setIsPushEnabled(isPushEnabled?1:0);
        return request;
    }

    private void updatePushToServer(final boolean isPushEnabled){
        // The progress dialog shown here is hidden in both callbacks, unless the fragment has
        // already lost its activity.
        Helper.showProgress(mProgressDialog);
        ApiInterface apiInterface = RetrofitHelper.getService(getActivity(), ApiInterface.class);
        // The same device id goes into the path, so id 42 gives
        // "devices/42/set_push_notification".
        Call<BaseResponse> call = apiInterface.updatePush(getRequestBean(isPushEnabled),
                String.format("devices/%s/set_push_notification",
                        String.valueOf(SharedPreferenceManager.getPreferences(
                                "PREF_DEVICE_ID", Long.class, getActivity()))));
        call.enqueue(new Callback<BaseResponse>() {
            @Override
            public void onResponse(Response<BaseResponse> response, Retrofit retrofit) {
                // The reply can arrive after the fragment has left its activity. getActivity is
                // then null and nothing more runs.
                if (getActivity() == null)
                    return;
                Helper.dismissProgress(mProgressDialog);
                // Only a successful body saves the new state, shows the first server message if
                // there is one and pops the back stack. Any other response hides the progress and
                // sets the switch back to the saved state.
                if(response != null && response.body() != null && response.body().isSuccess()){
                    // Logs the HTTP status message of the response.
                    Log.d("TAG", response.message());
                    SharedPreferenceManager.setPreferences(
                            "PREF_PUSH", isPushEnabled, getActivity());
                    // Only the first server message is shown, and only when the list has entries.
                    if(!AppHelper.isListEmpty(response.body().getMessage())){
                        Helper.showToast(getActivity(), response.body().getMessage().get(0));
                    }
                    // After a successful save the settings screen closes by popping the back
                    // stack.
                    getFragmentManager().popBackStack();
                } else {
                    // PREF_PUSH was not updated, so setSwitch reloads the old value. It detaches
                    // the listener first, so this rollback sends no second request.
                    setSwitch();
                }
            }

            @Override
            public void onFailure(Throwable t) {
                if (getActivity() == null)
                    return;
                Helper.dismissProgress(mProgressDialog);
                // A network failure hides the progress, shows the throwable's message as a
                // toast and sets the switch back to the saved state.
                Helper.showToast(getActivity(), t.getMessage());
                // As in the unsuccessful response, the unchanged preference puts the switch back
                // without a new request.
                setSwitch();
            }
        });
    }
}
