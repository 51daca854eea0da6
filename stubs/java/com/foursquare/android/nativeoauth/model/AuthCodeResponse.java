/*
 * Stand-in for Foursquare native OAuth (not served by any registry): the outcome of the connect
 * step, an auth code or an exception.
 */
package com.foursquare.android.nativeoauth.model;

public class AuthCodeResponse {

    private final String mCode;
    private final Exception mException;

    public AuthCodeResponse(String code, Exception exception) {
        mCode = code;
        mException = exception;
    }

    public String getCode() {
        return mCode;
    }

    public Exception getException() {
        return mException;
    }
}
