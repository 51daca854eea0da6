/*
 * Stand-in for Foursquare native OAuth (not served by any registry; a sign-in service, not
 * rebuilt). It builds two plain intents and reads the activity results the host answers them with:
 * - connect: ACTION_VIEW of foursquareauth://authorize?client_id=ID, or, when no activity resolves
 *   that, ACTION_VIEW of market://details?id=com.joelapenna.foursquared (the Play Store page);
 *   its result carries the auth code in EXTRA_CODE.
 * - token exchange: ACTION_TOKEN_EXCHANGE with EXTRA_CLIENT_ID, EXTRA_CLIENT_SECRET and EXTRA_CODE;
 *   its result carries the token in EXTRA_ACCESS_TOKEN.
 * RESULT_CANCELED gives FoursquareCancelException. An EXTRA_ERROR gives FoursquareDenyException
 * ("access_denied"), FoursquareInvalidRequestException ("invalid_request"),
 * FoursquareUnsupportedVersionException ("unsupported_version") or a FoursquareOAuthException with
 * that error code; a result with neither code/token nor error gives
 * FoursquareOAuthException("no_result").
 */
package com.foursquare.android.nativeoauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.foursquare.android.nativeoauth.model.AccessTokenResponse;
import com.foursquare.android.nativeoauth.model.AuthCodeResponse;

public final class FoursquareOAuth {

    public static final String ACTION_TOKEN_EXCHANGE = "com.foursquare.android.nativeoauth.TOKEN_EXCHANGE";
    public static final String EXTRA_CLIENT_ID = "client_id";
    public static final String EXTRA_CLIENT_SECRET = "client_secret";
    public static final String EXTRA_CODE = "code";
    public static final String EXTRA_ACCESS_TOKEN = "access_token";
    public static final String EXTRA_ERROR = "error";

    private static final String PLAY_STORE_URI = "market://details?id=com.joelapenna.foursquared";

    private FoursquareOAuth() {
    }

    public static Intent getConnectIntent(Context context, String clientId) {
        Uri uri = Uri.parse("foursquareauth://authorize").buildUpon()
                .appendQueryParameter(EXTRA_CLIENT_ID, clientId).build();
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        if (intent.resolveActivity(context.getPackageManager()) == null) {
            return new Intent(Intent.ACTION_VIEW, Uri.parse(PLAY_STORE_URI));
        }
        return intent;
    }

    public static boolean isPlayStoreIntent(Intent intent) {
        return intent.getData() != null && "market".equals(intent.getData().getScheme());
    }

    public static AuthCodeResponse getAuthCodeFromResult(int resultCode, Intent data) {
        String code = data != null ? data.getStringExtra(EXTRA_CODE) : null;
        Exception exception = exceptionOf(resultCode, data, code);
        return new AuthCodeResponse(exception == null ? code : null, exception);
    }

    public static Intent getTokenExchangeIntent(Context context, String clientId, String clientSecret, String authCode) {
        return new Intent(ACTION_TOKEN_EXCHANGE)
                .putExtra(EXTRA_CLIENT_ID, clientId)
                .putExtra(EXTRA_CLIENT_SECRET, clientSecret)
                .putExtra(EXTRA_CODE, authCode);
    }

    public static AccessTokenResponse getTokenFromResult(int resultCode, Intent data) {
        String token = data != null ? data.getStringExtra(EXTRA_ACCESS_TOKEN) : null;
        Exception exception = exceptionOf(resultCode, data, token);
        return new AccessTokenResponse(exception == null ? token : null, exception);
    }

    private static Exception exceptionOf(int resultCode, Intent data, String value) {
        if (resultCode == Activity.RESULT_CANCELED) {
            return new FoursquareCancelException();
        }
        String error = data != null ? data.getStringExtra(EXTRA_ERROR) : null;
        if (error == null) {
            return value != null ? null : new FoursquareOAuthException("no_result");
        }
        switch (error) {
            case "access_denied":
                return new FoursquareDenyException();
            case "invalid_request":
                return new FoursquareInvalidRequestException();
            case "unsupported_version":
                return new FoursquareUnsupportedVersionException();
            default:
                return new FoursquareOAuthException(error);
        }
    }
}
