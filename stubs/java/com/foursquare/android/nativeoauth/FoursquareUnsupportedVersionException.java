/*
 * Stand-in for Foursquare native OAuth (not served by any registry): the Foursquare app is too old
 * for native sign-in (error "unsupported_version").
 */
package com.foursquare.android.nativeoauth;

public class FoursquareUnsupportedVersionException extends Exception {

    public FoursquareUnsupportedVersionException() {
        super("Unsupported Foursquare app version");
    }
}
