/*
 * Stand-in for Foursquare native OAuth (not served by any registry): any other error of a sign-in
 * result, with its error code.
 */
package com.foursquare.android.nativeoauth;

public class FoursquareOAuthException extends Exception {

    private final String mErrorCode;

    public FoursquareOAuthException(String errorCode) {
        super("OAuth error");
        mErrorCode = errorCode;
    }

    public String getErrorCode() {
        return mErrorCode;
    }
}
