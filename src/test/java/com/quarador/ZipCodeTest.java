/*
 * Robolectric tests of `ZipCodeActivity` in its two modes. The form mode, which is the first run's
 * only mode, checks the zip, formats ZIP+4 input and sends it. The question mode, reached with a
 * stored zip, asks whether to keep it. Each path is followed to the next screen through
 * `launchApp`, `launch`, `submit` and `follow`. Checks read the `update_zip_code` request from
 * `StubServer.requests` through `zipRequest`, and the preferences through `pref`. Refusals by the
 * server for an unknown device are also covered, along with preferences read through the wrong
 * type.
 */
package com.quarador;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.quarador.ui.activities.InterestActivity;
import com.quarador.ui.activities.MainActivity;
import com.quarador.ui.activities.ZipCodeActivity;
import com.quarador.utils.SharedPreferenceManager;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Home zip code. */
public class ZipCodeTest extends AppTestBase {

    /**
     * Used to seed preferences before a launch and to read back what the app stored.
     */
    private final Application mApp = RuntimeEnvironment.getApplication();

    /**
     * Drains the main looper after the click, so validation errors, requests and started
     * activities are in place before the caller asserts.
     */
    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(getMainLooper()).idle();
    }

    /** Launches the app as the launcher does (registering the device) and returns the screen after the splash. */
    private Activity launchApp() throws Exception {
        // Unlike SettingsTest's `launchMain`, this sets no launch status itself. So the first-run
        // test reaches the intro, and a test that sets the status reaches the main screen.
        Intent intent = mApp.getPackageManager().getLaunchIntentForPackage(mApp.getPackageName());
        final Activity splash = launch(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
        waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        return follow(splash);
    }

    /**
     * Callers cast the result; `preferencesReadThroughTheWrongTypeGiveTheDefaultOrNull` shows that
     * a stored value of another type comes back as null.
     */
    private Object pref(String key, Class<?> type) {
        return SharedPreferenceManager.getPreferences(key, type, mApp);
    }

    /** Types the text one key at a time. */
    private static void type(EditText edit, String keys) {
        // Appending one character at a time fires the field's text watcher after each key, as real
        // typing would; a single `setText` would fire it only once.
        for (char key : keys.toCharArray()) {
            edit.getText().append(key);
        }
    }

    private static void deleteLast(EditText edit, int count) {
        // Removes one character per step from the end, so the field must hold at least `count`
        // characters.
        for (int i = 0; i < count; i++) {
            edit.getText().delete(edit.length() - 1, edit.length());
        }
    }

    private static Activity submit(final Activity zip, String zipCode) throws Exception {
        EditText edit = zip.findViewById(R.id.zip_edittext);
        // The whole zip is set at once, so formatting is not exercised here.
        edit.setText(zipCode);
        click(zip, R.id.submit_button);
        waitFor(() -> shadowOf(zip).peekNextStartedActivity() != null);
        assertTrue(zip.isFinishing());
        // A valid submit both finishes the zip screen and starts the next one.
        return follow(zip);
    }

    /**
     * Returns the first recorded zip update, or null when none was sent.
     */
    private static String zipRequest() {
        for (String request : StubServer.requests) {
            if (request.contains("/update_zip_code")) {
                return request;
            }
        }
        return null;
    }

    @Test
    public void firstRunFormChecksTheZipThenSavesItAndOpensInterests() throws Exception {
        Activity intro = launchApp();
        intro.findViewById(R.id.btn_intro_close).performClick();
        // Closing the intro leads to the zip screen in form mode.
        Activity zip = follow(intro);

        assertEquals(View.GONE, zip.findViewById(R.id.zip_question_text).getVisibility());
        assertEquals(View.GONE, zip.findViewById(R.id.close_icon).getVisibility());
        // In the first run there is no question and no close icon, only the form.
        assertEquals(View.VISIBLE, zip.findViewById(R.id.zip_submit_layout).getVisibility());
        EditText edit = zip.findViewById(R.id.zip_edittext);
        click(zip, R.id.submit_button);
        assertEquals("Enter Zip code", edit.getError().toString());
        edit.setText("380");
        click(zip, R.id.submit_button);
        // An empty field and a three-digit zip each get their own error, and neither sends a
        // request.
        assertEquals("Enter longer Zip code", edit.getError().toString());
        assertNull(zipRequest());

        Activity next = submit(zip, "38017");

        assertTrue(next instanceof InterestActivity);
        Long deviceId = (Long) pref("PREF_DEVICE_ID", Long.class);
        assertTrue(zipRequest(), zipRequest().startsWith("POST /api.union.example/devices/" + deviceId + "/update_zip_code "));
        assertTrue(zipRequest(), zipRequest().contains("\"zipCode\":\"38017\""));
        // After a successful submit, the zip is stored and the question flag is cleared.
        assertEquals("38017", pref("PREF_PINCODE", String.class));
        assertEquals(false, pref("PREF_SHOW_PINCODE", Boolean.class));
        assertEquals("[]", SharedPreferenceManager.getPreferences("PREF_LOCAL_LEGISLATORS", mApp));
        // The local legislators are reset to an empty list, and a reload is flagged.
        assertEquals(true, pref("PREF_LOAD_LEGISLATORS", Boolean.class));
    }

    @Test
    @Config(qualifiers = "w360dp-h1000dp")
    public void governmentAffairsChangeZipAsksAboutTheStoredZipAndYesSendsIt() throws Exception {
        SharedPreferenceManager.setAppLaunchStatus(mApp, true);
        SharedPreferenceManager.setPreferences("PREF_PINCODE", "38103", mApp);
        SharedPreferenceManager.setPreferences("PREF_INTERESTS", false, mApp);
        // This house member id is seeded so that the test can check that sending the zip clears
        // it.
        SharedPreferenceManager.setPreferences("PREF_SELECTED_HOUSE_MEMBER_ID", "O000303", mApp);
        final Activity main = launchApp();
        ((ViewGroup) main.findViewById(R.id.tab_host)).getChildAt(1).performClick();
        waitFor(() -> main.findViewById(R.id.govt_affairs_recycler_view) != null);
        final RecyclerView menu = main.findViewById(R.id.govt_affairs_recycler_view);
        // Waits until the rows are laid out, so that position 4 has a view holder.
        waitFor(() -> menu.findViewHolderForAdapterPosition(4) != null);
        assertEquals("Change Zip Code", ((TextView) menu.findViewHolderForAdapterPosition(4).itemView.findViewById(R.id.affair_item_text)).getText().toString());
        menu.findViewHolderForAdapterPosition(4).itemView.performClick();
        final Activity zip = follow(main);

        assertEquals(View.VISIBLE, zip.findViewById(R.id.close_icon).getVisibility());
        assertEquals("Is 38103 your home zip code?", ((TextView) zip.findViewById(R.id.zip_question_text)).getText().toString());
        assertEquals(View.GONE, zip.findViewById(R.id.zip_submit_layout).getVisibility());
        click(zip, R.id.yes_button);
        waitFor(() -> shadowOf(zip).peekNextStartedActivity() != null);

        assertTrue(follow(zip) instanceof MainActivity);
        // The whole body is checked, including the device id that the app sends twice.
        assertTrue(zipRequest(), zipRequest().startsWith("POST /api.union.example/devices/" + pref("PREF_DEVICE_ID", Long.class)
                + "/update_zip_code {\"deviceRecordId\":" + pref("PREF_DEVICE_ID", Long.class) + ",\"device\":{\"zipCode\":\"38103\"}}"));
        // Confirming the zip clears the selected house member and the question flag.
        assertNull(pref("PREF_SELECTED_HOUSE_MEMBER_ID", String.class));
        assertEquals(false, pref("PREF_SHOW_PINCODE", Boolean.class));
    }

    @Test
    public void noOpensTheFormWhoseWatcherAddsTheZipPlusFourDash() throws Exception {
        // A `PINCODE` extra opens the screen in question mode; No then shows the form.
        Activity zip = launch(ZipCodeActivity.class, new Intent(mApp, ZipCodeActivity.class).putExtra("PINCODE", "38103"));
        click(zip, R.id.no_button);
        assertEquals(View.VISIBLE, zip.findViewById(R.id.zip_submit_layout).getVisibility());
        EditText edit = zip.findViewById(R.id.zip_edittext);

        type(edit, "123456789");
        // The watcher adds a dash after the fifth digit: typing 123456789 gives 12345-6789.
        assertEquals("12345-6789", edit.getText().toString());
        deleteLast(edit, 4);
        // Deleting the four last digits keeps the dash, giving 12345-.
        assertEquals("12345-", edit.getText().toString());
        type(edit, "1");
        assertEquals("12345-1", edit.getText().toString());
        deleteLast(edit, 2);
        type(edit, "98");
        // Deleting two characters removes the 1 and the dash, leaving 12345. Typing 98 then brings
        // the dash back, giving 12345-98.
        assertEquals("12345-98", edit.getText().toString());
    }

    @Test
    public void yesWithoutADeviceIdToastsAndMovesOnWithoutSending() throws Exception {
        Activity zip = launch(ZipCodeActivity.class, new Intent(mApp, ZipCodeActivity.class).putExtra("PINCODE", "38103"));

        click(zip, R.id.yes_button);
        settle();

        // With no device id stored, Yes toasts that the device is not registered.
        assertEquals(mApp.getString(R.string.device_not_registered_text), ShadowToast.getTextOfLatestToast());
        assertTrue(follow(zip) instanceof InterestActivity);
        assertNull(zipRequest());
        // The app still moves on to interests, but it sends nothing and stores no zip.
        assertNull(pref("PREF_PINCODE", String.class));
    }

    @Test
    public void unknownDeviceHasItsZipAndInterestsRefusedAndMovesOnToMain() throws Exception {
        // The server does not know this id, so every request for it is refused.
        SharedPreferenceManager.setPreferences("PREF_DEVICE_ID", 999999L, mApp);
        Activity zip = launch(ZipCodeActivity.class, new Intent(mApp, ZipCodeActivity.class));

        final Activity interests = submit(zip, "37203");

        assertTrue(zipRequest().startsWith("POST /api.union.example/devices/999999/update_zip_code "));
        // The zip is stored locally even though the server refused it, while the question flag is
        // left unset.
        assertEquals("37203", pref("PREF_PINCODE", String.class));
        assertNull(pref("PREF_SHOW_PINCODE", Boolean.class));
        // Interests asks the server for topics for the same unknown device.
        waitFor(() -> StubServer.requests.toString().contains("/devices/999999/topics"));
        settle();
        // After the refusal, the interest list has no rows.
        assertEquals(0, ((ExpandableListView) interests.findViewById(R.id.interest_list_view)).getChildCount());
        click(interests, R.id.add_interest_btn);
        waitFor(() -> shadowOf(interests).peekNextStartedActivity() != null);
        assertTrue(follow(interests) instanceof MainActivity);
        // Adding interests with none loaded goes on to the main screen without an
        // `update_interests` request, and `PREF_INTERESTS` stays unset.
        assertFalse(StubServer.requests.toString().contains("update_interests"));
        assertNull(pref("PREF_INTERESTS", Boolean.class));
    }

    @Test
    public void preferencesReadThroughTheWrongTypeGiveTheDefaultOrNull() {
        SharedPreferenceManager.setPreferences("PREF_SHOW_PINCODE", 5L, mApp);
        // A Long stored under a Boolean key reads as the given default, and a String read as a
        // Long gives null.
        assertEquals(true, SharedPreferenceManager.getPreferences("PREF_SHOW_PINCODE", Boolean.class, mApp, true));
        SharedPreferenceManager.setPreferences("PREF_DEVICE_ID", "abc", mApp);
        assertNull(pref("PREF_DEVICE_ID", Long.class));
    }
}
