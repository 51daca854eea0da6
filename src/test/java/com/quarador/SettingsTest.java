/*
 * Robolectric tests of the settings screen that is opened from the drawer. Each test launches the
 * app through its launcher intent with the launch status already set, then opens settings through
 * `openSettings`, so `launchMain` must run first. The push switch is then checked in three places:
 * the request recorded in `StubServer.requests`, which `pushRequest` scans; the stored `PREF_PUSH`
 * preference; and what the screen does next. Preferences seeded through `mApp` before `launchMain`
 * are the ones the app reads during that launch.
 */
package com.quarador;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.Switch;
import android.widget.TextView;

import com.quarador.ui.activities.ZipCodeActivity;
import com.quarador.utils.SharedPreferenceManager;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Settings. */
@Config(qualifiers = "w360dp-h1000dp")
public class SettingsTest extends AppTestBase {

    /**
     * The tests use this one context to seed preferences before a launch and to read back what the
     * app stored afterwards.
     */
    private final Application mApp = RuntimeEnvironment.getApplication();

    /**
     * Drains the main looper after the click, so posted work such as fragment transactions and
     * started activities has run before the caller asserts.
     */
    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(getMainLooper()).idle();
    }

    /** A later launch, as the launcher does it; the splash registers the device when it has no id. */
    private Activity launchMain() throws Exception {
        // With this flag set, the splash leads to the main screen. ZipCodeTest's `launchApp`
        // leaves it unset and reaches the intro screen instead.
        SharedPreferenceManager.setAppLaunchStatus(mApp, true);
        // The launcher activity's class is taken from the package's launch intent, so the test
        // starts where the system would.
        Intent intent = mApp.getPackageManager().getLaunchIntentForPackage(mApp.getPackageName());
        final Activity splash = launch(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
        // The splash may first register the device over the network, so the test waits until it
        // has started its next activity before `follow` picks that activity up.
        waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        return follow(splash);
    }

    /** Opens the drawer with the toolbar icon and taps its Settings row. */
    private static void openSettings(final Activity main) throws Exception {
        // The label check makes a reordered drawer fail here, instead of silently opening some
        // other screen.
        View row = drawerRow(main, 16);
        assertEquals("Settings", ((TextView) row.findViewById(R.id.drawer_item_text)).getText().toString());
        row.performClick();
        // Settings counts as open once the push switch is in the activity's view hierarchy.
        waitFor(() -> main.findViewById(R.id.push_notifications_switch) != null);
    }

    /**
     * Recorded requests read as the method, the path, a space, then the body. The first one for
     * this path is returned, or null if none was sent. Tests also pass the result as the assertion
     * message, so a failure prints the request.
     */
    private static String pushRequest() {
        for (String request : StubServer.requests) {
            if (request.contains("/set_push_notification")) {
                return request;
            }
        }
        return null;
    }

    @Test
    public void drawerSettingsSavesThePushSwitchOnTheServerAndGoesBack() throws Exception {
        final Activity main = launchMain();
        openSettings(main);
        Switch push = main.findViewById(R.id.push_notifications_switch);
        // No `PREF_PUSH` is stored yet at this point, and the switch starts checked.
        assertTrue(push.isChecked());

        push.performClick();
        // A successful toggle leaves settings, so the switch disappearing marks that the server's
        // answer was handled.
        waitFor(() -> main.findViewById(R.id.push_notifications_switch) == null);

        Long deviceId = (Long) SharedPreferenceManager.getPreferences("PREF_DEVICE_ID", Long.class, mApp);
        // The space after the path makes sure the path ends exactly there and the JSON body
        // follows.
        assertTrue(pushRequest(), pushRequest().startsWith("POST /api.union.example/devices/" + deviceId + "/set_push_notification "));
        assertTrue(pushRequest(), pushRequest().contains("\"isPushEnabled\":0"));
        assertEquals("Push notifications turned off", ShadowToast.getTextOfLatestToast());
        assertEquals(false, SharedPreferenceManager.getPreferences("PREF_PUSH", Boolean.class, mApp));
        openSettings(main);
        // Reopening settings must show the stored off state rather than the default on.
        assertFalse(((Switch) main.findViewById(R.id.push_notifications_switch)).isChecked());
    }

    @Test
    public void settingsRowsOpenInterestsTheFeedbackMailAndTheZipScreen() throws Exception {
        // Seeded here so that the zip screen opened later can ask about 38103.
        SharedPreferenceManager.setPreferences("PREF_PINCODE", "38103", mApp);
        final Activity main = launchMain();
        openSettings(main);

        click(main, R.id.interests_layout);
        waitFor(() -> main.findViewById(R.id.interest_list_view) != null
                && ((ExpandableListView) main.findViewById(R.id.interest_list_view)).getChildCount() > 0);
        main.onBackPressed();
        // Back returns from interests to settings, which is ready again once its feedback row
        // exists.
        waitFor(() -> main.findViewById(R.id.sent_feedback_layout) != null);

        click(main, R.id.sent_feedback_layout);
        // The feedback row starts a chooser, and the actual mail intent is wrapped in the
        // chooser's `EXTRA_INTENT`.
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        // The subject travels URL-encoded inside the `mailto` data, so the space appears as `%20`.
        assertTrue(mail.getDataString(), mail.getDataString().matches("mailto:.*\\?subject=Issue%20or%20Feedback.*"));
        assertArrayEquals(new String[]{"feedback@mail.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));

        click(main, R.id.change_zip_layout);
        Activity zip = follow(main);
        assertTrue(zip instanceof ZipCodeActivity);
        assertEquals("Is 38103 your home zip code?", ((TextView) zip.findViewById(R.id.zip_question_text)).getText().toString());
        click(zip, R.id.close_icon);
        // The close icon only finishes the zip screen; it starts nothing in its place.
        assertTrue(zip.isFinishing());
    }

    @Test
    public void pushRefusedForAnUnknownDeviceIsNotSavedAndSettingsStays() throws Exception {
        // The server does not know this device id, so the push request is refused.
        SharedPreferenceManager.setPreferences("PREF_DEVICE_ID", 999999L, mApp);
        final Activity main = launchMain();
        openSettings(main);

        ((Switch) main.findViewById(R.id.push_notifications_switch)).performClick();
        waitFor(() -> pushRequest() != null);
        // After the request is seen, `settle` lets the refusal reach the screen before anything is
        // checked.
        settle();

        assertTrue(pushRequest(), pushRequest().startsWith("POST /api.union.example/devices/999999/set_push_notification "));
        // A refusal leaves `PREF_PUSH` unset, keeps settings shown, and leaves the switch checked.
        assertNull(SharedPreferenceManager.getPreferences("PREF_PUSH", Boolean.class, mApp));
        assertTrue(main.findViewById(R.id.push_notifications_switch).isShown());
        assertTrue(((Switch) main.findViewById(R.id.push_notifications_switch)).isChecked());
        // Exactly one request is expected: the app makes no retry after the refusal.
        assertEquals(1, StubServer.requests.stream().filter(r -> r.contains("/set_push_notification")).count());
    }

    /** A push answer that arrives after the user left settings is dropped without a crash. */
    @Test
    public void pushAnswerArrivingAfterTheUserLeftIsDropped() throws Exception {
        final Activity main = launchMain();
        openSettings(main);

        ((Switch) main.findViewById(R.id.push_notifications_switch)).performClick();
        ((FragmentActivity) main).getSupportFragmentManager().popBackStackImmediate();
        // The settings fragment was popped straight after the tap, so the answer arrives while the
        // screen is already gone.
        waitFor(() -> pushRequest() != null);
        settle();

        // Passing means the late answer neither crashed the app nor brought settings back.
        assertNull(main.findViewById(R.id.push_notifications_switch));
    }
}
