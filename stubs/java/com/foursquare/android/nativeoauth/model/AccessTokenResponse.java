/*
 * Stand-in for Foursquare native OAuth (not served by any registry): the outcome of the token
 * exchange, an access token or an exception.
 */
package com.foursquare.android.nativeoauth.model;

public class AccessTokenResponse {

    private final String mAccessToken;
    private final Exception mException;

    public AccessTokenResponse(String accessToken, Exception exception) {
        mAccessToken = accessToken;
        mException = exception;
    }

    public String getAccessToken() {
        return mAccessToken;
    }

    public Exception getException() {
        return mException;
    }
}
