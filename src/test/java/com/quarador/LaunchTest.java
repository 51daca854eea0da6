/*
 * Covers the launcher path on a first run and on later runs. On a first run the app registers a
 * device, stores its id, shows the four-page tutorial and then the zip screen. A later run with a
 * stored id goes straight to the main screen, loads the home feed and sends no registration. A
 * third case shows the tutorial leading straight to the main screen when PREF_SHOW_PINCODE is
 * false. Every test starts through launchApp, which checks that the splash finishes before it
 * returns the next activity.
 */
package com.quarador;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v4.view.ViewPager;

import com.quarador.ui.activities.IntroViewPagerActivity;
import com.quarador.ui.activities.MainActivity;
import com.quarador.ui.activities.ZipCodeActivity;
import com.quarador.utils.SharedPreferenceManager;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Launch and first run. */
public class LaunchTest extends AppTestBase {

    private final Application mApp = RuntimeEnvironment.getApplication();

    /** Launches the app as the launcher does and returns the screen after the splash. */
    private Activity launchApp() throws Exception {
        // The launch intent is resolved from the package, so the splash is whatever activity the
        // manifest marks as launcher.
        Intent intent = mApp.getPackageManager().getLaunchIntentForPackage(mApp.getPackageName());
        final Activity splash = launch(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
        waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        // The splash must finish once it starts the next screen, so back cannot return to it.
        assertTrue(splash.isFinishing());
        return follow(splash);
    }

    @Test
    public void firstLaunchRegistersTheDeviceAndShowsTheTutorialThenTheZipScreen() throws Exception {
        Activity intro = launchApp();

        assertTrue(intro instanceof IntroViewPagerActivity);
        Long deviceId = (Long) SharedPreferenceManager.getPreferences("PREF_DEVICE_ID", Long.class, mApp);
        assertNotNull(deviceId);
        // Registration must be the very first request the app sends.
        assertTrue(StubServer.requests.get(0).startsWith("POST /api.union.example/devices"));
        // The tutorial pager holds four pages.
        assertEquals(4, ((ViewPager) intro.findViewById(R.id.pager)).getAdapter().getCount());

        intro.findViewById(R.id.btn_intro_close).performClick();
        assertTrue(follow(intro) instanceof ZipCodeActivity);
        assertTrue(SharedPreferenceManager.isAppLaunch(mApp));
    }

    @Test
    public void laterLaunchOpensMainWithTheHomeFeedAndKeepsTheDevice() throws Exception {
        // A stored device id plus a launch status of true mark this as a later run.
        SharedPreferenceManager.setPreferences("PREF_DEVICE_ID", 77L, mApp);
        SharedPreferenceManager.setAppLaunchStatus(mApp, true);

        final Activity main = launchApp();

        assertTrue(main instanceof MainActivity);
        assertEquals(77L, SharedPreferenceManager.getPreferences("PREF_DEVICE_ID", Long.class, mApp));
        // The home feed loads asynchronously, so the first title is read only after the items
        // exist.
        waitFor(() -> ((MainActivity) main).getRssItems() != null);
        assertEquals("Members ratify the new national agreement", ((MainActivity) main).getRssItems().get(0).getTitle());
        // The trailing space in the prefix matches only a bare POST to devices, so requests to
        // paths below devices/ do not count as a second registration.
        for (String request : StubServer.requests) {
            assertTrue(request, !request.startsWith("POST /api.union.example/devices "));
        }
    }

    @Test
    public void tutorialGoesStraightToMainOnceTheZipIsKnown() throws Exception {
        // With the zip marked as already known, closing the tutorial skips the zip screen.
        SharedPreferenceManager.setPreferences("PREF_SHOW_PINCODE", false, mApp);
        Activity intro = launchApp();

        intro.findViewById(R.id.btn_intro_close).performClick();

        assertTrue(follow(intro) instanceof MainActivity);
    }
}
