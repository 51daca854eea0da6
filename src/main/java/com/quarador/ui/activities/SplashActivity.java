/*
 * Shows the splash layout, resets the stored legislators to an empty list with a reload flag, and
 * makes sure the device has a server id before moving on. If PREF_DEVICE_ID is already stored it
 * goes on at once. Otherwise it registers a new DeviceModel asynchronously, stores the returned id
 * when the body is present, and goes on whether or not that worked. startNextActivity waits 1500
 * ms, opens MainActivity or IntroViewPagerActivity depending on isAppLaunch, and finishes the
 * splash.
 */
package com.quarador.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.quarador.R;
import com.quarador.api.ApiInterface;
import com.quarador.models.apiModels.DeviceModel;
import com.quarador.models.congressApiModels.CongressLegislatorsModel;
import com.quarador.utils.RetrofitHelper;
import com.quarador.utils.SharedPreferenceManager;

import java.util.ArrayList;

import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

public class SplashActivity extends BaseFullScreenActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        // This runs on every splash start, so the legislator list from the previous session is
        // always dropped and fetched again.
        SharedPreferenceManager.setPreferences(
                "PREF_LOCAL_LEGISLATORS", new ArrayList<CongressLegislatorsModel>(), this);
        SharedPreferenceManager.setPreferences(
                "PREF_LOAD_LEGISLATORS", true, this);
        // The device is registered once; the next screen opens after the answer, so it has the id.
        if (SharedPreferenceManager.getPreferences("PREF_DEVICE_ID", Long.class, this) != null) {
            startNextActivity();
        } else {
            RetrofitHelper.getService(this, ApiInterface.class).registerDevice(new DeviceModel())
                    .enqueue(new Callback<DeviceModel>() {
                @Override
                public void onResponse(Response<DeviceModel> response, Retrofit retrofit) {
                    // A null response or empty body stores nothing, so the id stays absent and
                    // registration is tried again on the next launch.
                    if (response != null && response.body() != null) {
                        SharedPreferenceManager.setPreferences("PREF_DEVICE_ID", response.body().getId(), SplashActivity.this);
                    }
                    startNextActivity();
                }

                @Override
                public void onFailure(Throwable t) {
                    // A network failure still moves on. ZipCodeActivity then sees no device id and
                    // skips the server call.
                    startNextActivity();
                }
            });
        }
    }

    // The tutorial opens until it has been closed once, then the main screen.
    private void startNextActivity() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                startActivity(new Intent(SplashActivity.this, SharedPreferenceManager.isAppLaunch(SplashActivity.this)
                        ? MainActivity.class : IntroViewPagerActivity.class));
                // Finishing removes the splash from the back stack, so Back from the next screen
                // does not return here.
                finish();
            }
        }, 1500);
    }
}
