package com.quarador.ui.activities;

import android.os.Bundle;

import com.quarador.R;
import com.quarador.models.congressApiModels.CongressLegislatorsModel;
import com.quarador.utils.SharedPreferenceManager;

import java.util.ArrayList;

public class SplashActivity extends BaseFullScreenActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        // Every launch resets the cached legislators to an empty list and flags them for
        // reloading, so a previous session's list is never reused.
        SharedPreferenceManager.setPreferences(
                "PREF_LOCAL_LEGISLATORS", new ArrayList<CongressLegislatorsModel>(), this);
        SharedPreferenceManager.setPreferences(
                "PREF_LOAD_LEGISLATORS", true, this);
    }
}
