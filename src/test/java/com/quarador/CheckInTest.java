/*
 * Drives the check-in screen of MainActivity end to end under Robolectric, with the Foursquare app
 * faked by a package-manager resolver and by results handed back to the activity. Each test stores
 * a zip preference, opens the screen from the drawer, waits for the nearest venue's name, then
 * taps Check In and follows the chain of started intents. The chain runs from authorize to token
 * exchange and ends in a check-in POST that StubServer records. tapCheckIn and answer both idle
 * the main looper before reading the next intent started for a result, so each step sees the
 * fragment's reaction to the previous one.
 */
package com.quarador;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.widget.TextView;

import com.foursquare.android.nativeoauth.FoursquareOAuth;
import com.quarador.ui.activities.MainActivity;
import com.quarador.utils.FoursquareTokenStore;
import com.quarador.utils.SharedPreferenceManager;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.Locale;

import stubserver.StubServer;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Check in at the venue nearest the stored zip, signed in through Foursquare. */
public class CheckInTest extends AppTestBase {

    /**
     * Application context under Robolectric, used both for the stored zip and for the shadowed
     * package manager, so the activity launched later sees both.
     */
    private final Application mApp = RuntimeEnvironment.getApplication();

    @Before
    public void forgetToken() {
        // The token store outlives a single test; clearing it makes Check In start the sign-in
        // flow instead of posting with a token left behind, such as the one the locale test sets.
        FoursquareTokenStore.get().setToken(null);
    }

    @Test
    public void checkInSignsInAndPostsToTheVenueNearestTheStoredZip() throws Exception {
        // The zip has to be stored before the screen opens, because the venue lookup is checked
        // right after openCheckIn.
        SharedPreferenceManager.setPreferences("PREF_PINCODE", "38103", mApp);
        installFoursquare();
        MainActivity main = openCheckIn();

        assertEquals("Check In", ((TextView) main.findViewById(R.id.toolbar_title)).getText().toString());
        // waitFor polls until the venue lookup has filled the label; the comment typed next comes
        // back as the shout parameter of the POST.
        waitFor(() -> text(main, R.id.location_text).equals("Location: Downtown Memphis Post Office"));
        ((TextView) main.findViewById(R.id.comment_text)).setText("Starting my route");

        // The first intent is the authorize URI; answering it with a code makes the fragment start
        // a second intent, the token exchange carrying that code and the client secret.
        Intent connect = tapCheckIn(main);
        assertEquals("foursquareauth://authorize?client_id=FOURSQUARE_CLIENT_ID", connect.getDataString());
        Intent exchange = answer(main, connect, Activity.RESULT_OK, FoursquareOAuth.EXTRA_CODE, "code-7");
        assertEquals(FoursquareOAuth.ACTION_TOKEN_EXCHANGE, exchange.getAction());
        assertEquals("code-7", exchange.getStringExtra(FoursquareOAuth.EXTRA_CODE));
        assertEquals("FOURSQUARE_CLIENT_SECRET", exchange.getStringExtra(FoursquareOAuth.EXTRA_CLIENT_SECRET));
        // Answering the exchange with an access token leads to the check-in request; no further
        // intent is started for a result here.
        answer(main, exchange, Activity.RESULT_OK, FoursquareOAuth.EXTRA_ACCESS_TOKEN, "token-7");

        waitFor(() -> "Checked in successfully.".equals(ShadowToast.getTextOfLatestToast()));
        // One query string carries the exchanged token, the nearest venue's id and the comment as
        // shout.
        assertTrue(StubServer.requests.contains("POST /api.foursquare.com/v2/checkins/add"
                + "?v=20131016&broadcast=public&oauth_token=token-7&venueId=venue-memphis-po&shout=Starting my route"));
    }

    @Test
    public void withoutTheFoursquareAppThePlayStoreOpensAndWithoutAZipTheLocationIsNotFound() throws Exception {
        // Neither a zip nor the Foursquare resolver is set up yet, so both failure branches can be
        // reached in one activity.
        MainActivity main = openCheckIn();

        main.findViewById(R.id.checkin_btn).performClick();
        assertEquals("The Foursquare app is not installed. Opening the Play Store.", ShadowToast.getTextOfLatestToast());
        // getNextStartedActivity takes the Play Store intent off the queue, which keeps the null
        // check after the second tap meaningful.
        assertEquals("market://details?id=com.joelapenna.foursquared", shadowOf(main).getNextStartedActivity().getDataString());

        installFoursquare();
        // Runs tasks queued on the main looper before the second tap.
        shadowOf(getMainLooper()).idle();
        main.findViewById(R.id.checkin_btn).performClick();
        assertEquals("Location not found.", ShadowToast.getTextOfLatestToast());
        // Without a location no activity is started at all, so sign-in never begins.
        assertEquals(null, shadowOf(main).getNextStartedActivity());
    }

    /** Each sign-in result the fragment reads: cancel, deny, an error code, and a failed token exchange. */
    @Test
    public void signInResultsOtherThanACodeEndInAToastAndNoCheckIn() throws Exception {
        SharedPreferenceManager.setPreferences("PREF_PINCODE", "05401", mApp);
        installFoursquare();
        MainActivity main = openCheckIn();
        waitFor(() -> text(main, R.id.location_text).equals("Location: Burlington Main Post Office"));

        // A null key makes answer send no data intent, as a cancelled activity would, and the
        // fragment shows "Canceled".
        answer(main, tapCheckIn(main), Activity.RESULT_CANCELED, null, null);
        assertEquals("Canceled", ShadowToast.getTextOfLatestToast());
        // "access_denied" gets its own message, while any other error code is shown inside "OAuth
        // error [...]", as the next pair shows.
        answer(main, tapCheckIn(main), Activity.RESULT_OK, FoursquareOAuth.EXTRA_ERROR, "access_denied");
        assertEquals("Denied", ShadowToast.getTextOfLatestToast());
        answer(main, tapCheckIn(main), Activity.RESULT_OK, FoursquareOAuth.EXTRA_ERROR, "server_error");
        assertEquals("OAuth error [server_error]", ShadowToast.getTextOfLatestToast());

        // The token exchange can fail as well: the code leads to the exchange intent, and an error
        // on that result uses the same bracketed format.
        Intent exchange = answer(main, tapCheckIn(main), Activity.RESULT_OK, FoursquareOAuth.EXTRA_CODE, "code-8");
        answer(main, exchange, Activity.RESULT_OK, FoursquareOAuth.EXTRA_ERROR, "invalid_grant");
        assertEquals("OAuth error [invalid_grant]", ShadowToast.getTextOfLatestToast());

        // Lets remaining work finish before the scan, so a late check-in POST would still be
        // caught.
        settle();
        for (String request : StubServer.requests) {
            assertTrue(request, !request.contains("checkins/add"));
        }
    }

    /** A comma-decimal locale still finds the nearest venue; a check-in answer after leaving is dropped. */
    @Test
    public void aCommaDecimalLocaleFindsTheVenueAndACheckInAnswerAfterLeavingIsDropped() throws Exception {
        SharedPreferenceManager.setPreferences("PREF_PINCODE", "38103", mApp);
        installFoursquare();
        // With a token already stored, Check In posts at once without signing in, which lets the
        // back-stack pop race the answer.
        FoursquareTokenStore.get().setToken("token-9");
        Locale locale = Locale.getDefault();
        // German formats decimals with a comma, yet the same venue must be found; the default is
        // saved and restored in finally because Locale.setDefault changes the whole JVM.
        Locale.setDefault(Locale.GERMANY);
        try {
            MainActivity main = openCheckIn();
            waitFor(() -> text(main, R.id.location_text).equals("Location: Downtown Memphis Post Office"));

            main.findViewById(R.id.checkin_btn).performClick();
            // Pops the check-in fragment synchronously right after the click, so the answer to the
            // POST arrives after it has left.
            main.getSupportFragmentManager().popBackStackImmediate();
            // Once the POST is recorded, settle lets its answer be delivered; the test passes if
            // nothing fails and the button is gone.
            waitFor(() -> StubServer.requests.toString().contains("checkins/add"));
            settle();
            assertEquals(null, main.findViewById(R.id.checkin_btn));
        } finally {
            Locale.setDefault(locale);
        }
    }

    /** MainActivity, then drawer row 13. */
    private MainActivity openCheckIn() throws Exception {
        // Returns only after the check-in button exists, so callers can click it straight away.
        MainActivity main = launch(MainActivity.class, new Intent(mApp, MainActivity.class));
        tapDrawerRow(main, 13);
        waitFor(() -> main.findViewById(R.id.checkin_btn) != null);
        return main;
    }

    /** The device's Foursquare app: something that answers the sign-in intent. */
    private void installFoursquare() {
        ResolveInfo app = new ResolveInfo();
        app.activityInfo = new ActivityInfo();
        app.activityInfo.packageName = "com.joelapenna.foursquared";
        app.activityInfo.name = "com.joelapenna.foursquared.NativeOAuthActivity";
        // Registered for the same authorize URI the first test asserts, so the sign-in intent
        // resolves to this entry.
        shadowOf(mApp.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, Uri.parse("foursquareauth://authorize?client_id=FOURSQUARE_CLIENT_ID")), app);
    }

    /** Taps "Check In" and returns the sign-in intent the fragment started for a result. */
    private static Intent tapCheckIn(MainActivity main) {
        main.findViewById(R.id.checkin_btn).performClick();
        // Idling runs the click's queued work so the intent started for a result is recorded
        // before it is read.
        shadowOf(getMainLooper()).idle();
        return nextForResult(main);
    }

    /** Answers a started intent as the Foursquare app would; returns the next intent started for a result. */
    private static Intent answer(MainActivity main, Intent request, int resultCode, String key, String value) {
        // receiveResult hands resultCode and a data intent with one extra back as the answer to
        // request; a null key sends null data.
        shadowOf(main).receiveResult(request, resultCode, key == null ? null : new Intent().putExtra(key, value));
        shadowOf(getMainLooper()).idle();
        return nextForResult(main);
    }

    private static Intent nextForResult(MainActivity main) {
        // getNextStartedActivityForResult removes what it returns, so each call yields a newer
        // start, or null when none is pending.
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        return started == null ? null : started.intent;
    }

    /**
     * The view must already exist; callers use it only after openCheckIn has found the screen.
     */
    private static String text(MainActivity main, int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }
}
