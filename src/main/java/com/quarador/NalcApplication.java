package com.quarador;

import android.app.Application;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.quarador.utils.RetrofitHelper;
import com.squareup.picasso.OkHttpDownloader;
import com.squareup.picasso.Picasso;

public class NalcApplication extends Application {

    private static final String TRACKING_ID = "UA-00000000-0";

    private Tracker mTracker;

    /**
     * With stub.url set, images are fetched over the same rewrite as the app's requests.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        if (System.getProperty("stub.url") != null) {
            Picasso.setSingletonInstance(new Picasso.Builder(this)
                    .downloader(new OkHttpDownloader(RetrofitHelper.getClient())).build());
        }
    }

    /**
     * Returns the app's one Tracker, created on first use.
     */
    synchronized public Tracker getDefaultTracker() {
        if (mTracker == null) {
            mTracker = GoogleAnalytics.getInstance(this).newTracker(TRACKING_ID);
        }
        return mTracker;
    }
}
