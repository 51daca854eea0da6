package com.quarador.utils;

/**
 * Keeps the Foursquare access token in memory for the life of the process.
 */
public class FoursquareTokenStore {

    private static FoursquareTokenStore sInstance;

    private String mToken;

    public static synchronized FoursquareTokenStore get() {
        if (sInstance == null) {
            sInstance = new FoursquareTokenStore();
        }
        return sInstance;
    }

    public String getToken() {
        return mToken;
    }

    public void setToken(String token) {
        mToken = token;
    }
}
