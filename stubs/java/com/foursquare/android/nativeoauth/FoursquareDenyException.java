/*
 * Stand-in for Foursquare native OAuth (not served by any registry): the user denied access (error
 * "access_denied").
 */
package com.foursquare.android.nativeoauth;

public class FoursquareDenyException extends Exception {

    public FoursquareDenyException() {
        super("Denied");
    }
}
