/*
 * Stand-in for Foursquare native OAuth (not served by any registry): the user cancelled the sign-in
 * (a RESULT_CANCELED result).
 */
package com.foursquare.android.nativeoauth;

public class FoursquareCancelException extends Exception {

    public FoursquareCancelException() {
        super("Canceled");
    }
}
