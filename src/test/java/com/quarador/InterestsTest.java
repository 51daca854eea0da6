/*
 * Drives the interests screen under Robolectric. The first test follows the launcher path through
 * the tutorial and zip screens to the topic list. There it checks that saving with nothing checked
 * is refused, saves two topics, and reopens the list from a home card to see which topics come
 * back checked. The second test answers with an empty topic list and checks that the progress
 * dialog closes. Activities are chained with follow, and server traffic is checked against the
 * strings kept in StubServer.requests. The tall screen set in @Config lets all eleven rows exist
 * as child views, which rows needs because it reads only children.
 */
package com.quarador;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.quarador.ui.activities.InterestActivity;
import com.quarador.ui.activities.MainActivity;
import com.quarador.utils.SharedPreferenceManager;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubserver.StubServer;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Interests. */
@Config(qualifiers = "w360dp-h1000dp")
public class InterestsTest extends AppTestBase {

    /**
     * The application that preferences are written to and read from, both before launch and in the
     * assertions.
     */
    private final Application mApp = RuntimeEnvironment.getApplication();

    /**
     * Performs the click, then runs the main looper's queued work, so whatever the click posted to
     * the main thread has run before the caller asserts.
     */
    private static void click(View view) {
        view.performClick();
        shadowOf(getMainLooper()).idle();
    }

    /** The interests list once its topics have loaded, each row as "name" or "name +" when checked. */
    private static List<String> rows(final Activity activity) throws Exception {
        // The list view may be missing or empty right after launch, so this waits for at least one
        // row; comparing before the topics arrive would see an empty list.
        waitFor(() -> activity.findViewById(R.id.interest_list_view) != null
                && ((ExpandableListView) activity.findViewById(R.id.interest_list_view)).getChildCount() > 0);
        ExpandableListView list = activity.findViewById(R.id.interest_list_view);
        List<String> rows = new ArrayList<>();
        // Only laid-out children are read, so a row outside the window would be missed; a checked
        // Legislation row reads as "Legislation +".
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            rows.add(((TextView) row.findViewById(R.id.interest_tv)).getText()
                    + (((CheckBox) row.findViewById(R.id.interest_checkbox)).isChecked() ? " +" : ""));
        }
        return rows;
    }

    /**
     * Returns the view with the given id inside the first shown row whose label equals name, so
     * callers can click either the checkbox or the label; an unknown name fails the test with that
     * name as message.
     */
    private static View row(Activity activity, String name, int id) {
        ExpandableListView list = activity.findViewById(R.id.interest_list_view);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (name.contentEquals(((TextView) list.getChildAt(i).findViewById(R.id.interest_tv)).getText())) {
                return list.getChildAt(i).findViewById(id);
            }
        }
        throw new AssertionError(name);
    }

    @Test
    public void zipScreenOpensTopicsWhoseChoicesTheServerKeepsAndHomeShowsChecked() throws Exception {
        // Presets the stored pin code before launch, so the zip screen has a value when its yes
        // button is tapped.
        SharedPreferenceManager.setPreferences("PREF_PINCODE", "38103", mApp);
        Intent launcher = mApp.getPackageManager().getLaunchIntentForPackage(mApp.getPackageName());
        // Starts whichever activity the manifest names as launcher, so the test takes the same
        // entry path as a real start.
        final Activity splash = launch(Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class), launcher);
        waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        Activity intro = follow(splash);
        intro.findViewById(R.id.btn_intro_close).performClick();
        final Activity zip = follow(intro);
        click(zip.findViewById(R.id.yes_button));
        waitFor(() -> shadowOf(zip).peekNextStartedActivity() != null);
        final Activity interests = follow(zip);
        assertTrue(interests instanceof InterestActivity);

        assertEquals(Arrays.asList("Pay and Benefits", "Cost-of-living adjustments", "Health benefits", "Retirement",
                "Legislation", "Postal reform", "Federal workforce", "Workplace", "Safety", "Route adjustments", "Grievances"),
                rows(interests));
        // Saving with no topic checked must show the toast and send no update_interests request.
        click(interests.findViewById(R.id.add_interest_btn));
        assertEquals("Select at least one", ShadowToast.getTextOfLatestToast());
        assertFalse(StubServer.requests.toString().contains("update_interests"));
        // Legislation is checked through its box and Safety through its label, so both ways of
        // choosing are covered; the expected request body then carries ids 2 and 31.
        click(row(interests, "Legislation", R.id.interest_checkbox));
        click(row(interests, "Safety", R.id.interest_tv));
        click(interests.findViewById(R.id.add_interest_btn));
        waitFor(() -> shadowOf(interests).peekNextStartedActivity() != null);

        // The device id stored at registration must appear twice: in the request path and as
        // deviceRecordId in the body.
        Long deviceId = (Long) SharedPreferenceManager.getPreferences("PREF_DEVICE_ID", Long.class, mApp);
        assertTrue(StubServer.requests.toString(), StubServer.requests.contains("POST /api.union.example/devices/" + deviceId
                + "/update_interests {\"deviceRecordId\":" + deviceId + ",\"interest\":{\"ids\":[2,31]}}"));
        assertEquals("Your interests have been saved", ShadowToast.getTextOfLatestToast());
        assertTrue(interests.isFinishing());
        final Activity main = follow(interests);
        assertTrue(main instanceof MainActivity);

        // The home list's card at position 3 holds an add_interest_btn that reopens the interests
        // list on the main screen.
        final RecyclerView home = main.findViewById(R.id.home_recycler_view);
        waitFor(() -> home.getAdapter() != null);
        home.scrollToPosition(3);
        waitFor(() -> home.findViewHolderForAdapterPosition(3) != null);
        click(home.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.add_interest_btn));
        // Postal reform and Federal workforce now show checked as well, although only two ids were
        // sent, so the checked rows reflect what the server keeps for the device rather than what
        // was tapped.
        assertEquals(Arrays.asList("Pay and Benefits", "Cost-of-living adjustments", "Health benefits", "Retirement",
                "Legislation +", "Postal reform +", "Federal workforce +", "Workplace", "Safety +", "Route adjustments", "Grievances"),
                rows(main));
        // After the save the interests preference reads back as false.
        assertEquals(false, SharedPreferenceManager.getPreferences("PREF_INTERESTS", Boolean.class, mApp));
    }

    /** An empty topic list closes the progress dialog. */
    @Test
    public void noTopicsClosesTheProgress() throws Exception {
        // Every path gets an empty topic list; the finally block restores the server so later
        // tests see their usual answers.
        HttpServer server = serve(path -> "{\"topics\":[]}");
        try {
            launch(InterestActivity.class, new Intent(mApp, InterestActivity.class));
            // Taken right after launch, while the progress dialog is still the latest one; the
            // test passes once it stops showing.
            final Dialog progress = ShadowDialog.getLatestDialog();
            waitFor(() -> !progress.isShowing());
        } finally {
            restore(server);
        }
    }
}
