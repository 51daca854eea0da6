/*
 * Stand-in for Foursquare native OAuth (not served by any registry): the sign-in request was
 * malformed (error "invalid_request").
 */
package com.foursquare.android.nativeoauth;

public class FoursquareInvalidRequestException extends Exception {

    public FoursquareInvalidRequestException() {
        super("Invalid request");
    }
}
