/*
 * Shows the interests fragment and listens on the app's event bus. When a BaseEvents of type 8
 * arrives, it starts MainActivity and finishes itself, so Back does not return here.
 */
package com.quarador.ui.activities;

import android.content.Intent;
import android.os.Bundle;

import com.quarador.R;
import com.quarador.busEvents.BaseEvents;
import com.quarador.ui.fragments.InterestsFragment;
import com.quarador.utils.AppHelper;
import com.quarador.utils.NalcEventBus;

/**
 * Hosts InterestsFragment after the zip code screen and opens MainActivity once the interests are
 * saved (event 8).
 */
public class InterestActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_interest);
        AppHelper.addFragment(this, InterestsFragment.newInstance(), false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registered only while resumed, so an event posted while this activity is paused is not
        // received.
        NalcEventBus.getInstance().register(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        NalcEventBus.getInstance().unregister(this);
    }

    /**
     * Called for every BaseEvents on the bus; any type other than 8 is ignored.
     */
    public void onEvent(BaseEvents events) {
        if (events.getmEventType() == 8) {
            startActivity(new Intent(this, MainActivity.class));
            finish();
        }
    }
}
