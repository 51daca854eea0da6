/*
 * Robolectric tests cover the Government Affairs tab, which is tab 1 of tab_host. They follow its
 * zip lookup through the district, then the senate and house lists, then each member's details,
 * and they also cover the house-member picker, the bill tracker, the fact sheet and leaving while
 * requests are still loading. openGovtAffairs seeds the preferences for a later launch before it
 * opens the tab. The static helpers walk view trees depth-first to read or tap text views.
 * runUntilAsked steps the main looper one task at a time, so a test can act after a request has
 * been sent but before its answer is handled.
 */
package com.quarador;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.quarador.models.congressApiModels.CongressLegislatorsModel;
import com.quarador.ui.activities.MainActivity;
import com.quarador.ui.activities.ZipCodeActivity;
import com.quarador.utils.SharedPreferenceManager;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

import static android.os.Looper.getMainLooper;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Government affairs (district walk, several house members), its bills and fact sheet. */
@Config(qualifiers = "w360dp-h2000dp")
public class GovernmentAffairsTest extends AppTestBase {

    /**
     * congressRequests strips this recorded prefix, so "GET
     * /api.propublica.org/congress/v1/members/senate/TN/current.json" becomes
     * "senate/TN/current.json".
     */
    private static final String CONGRESS = "GET /api.propublica.org/congress/v1/members/";

    private final Application mApp = RuntimeEnvironment.getApplication();

    /** A later launch with the stored zip, prepared as SplashActivity does, then tab 1. */
    static MainActivity openGovtAffairs(String zip) {
        Application app = RuntimeEnvironment.getApplication();
        // The stored zip, an empty list of cached legislators and a load flag of true make the tab
        // look up again, and after a finished lookup the flag reads false, as the first test
        // asserts.
        SharedPreferenceManager.setPreferences("PREF_PINCODE", zip, app);
        SharedPreferenceManager.setPreferences("PREF_LOCAL_LEGISLATORS", new ArrayList<CongressLegislatorsModel>(), app);
        SharedPreferenceManager.setPreferences("PREF_LOAD_LEGISLATORS", true, app);
        MainActivity main = launch(MainActivity.class, new Intent(app, MainActivity.class));
        ((ViewGroup) main.findViewById(R.id.tab_host)).getChildAt(1).performClick();
        return main;
    }

    /**
     * Collects, in depth-first tree order, the text of every shown view with the given id; with
     * View.NO_ID it gathers the id-less text views, such as the sponsor names.
     */
    static List<String> texts(View view, int id) {
        List<String> texts = new ArrayList<>();
        // isShown leaves out hidden views, for example the full stance before "read more" is
        // tapped.
        if (view.getId() == id && view.isShown()) {
            texts.add(((TextView) view).getText().toString());
        }
        // The instanceof test is part of the loop condition, so a leaf view adds only itself.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts.addAll(texts(((ViewGroup) view).getChildAt(i), id));
        }
        return texts;
    }

    /** Taps the row (or the view itself, when it listens) whose text starts with the given one. */
    static boolean tap(View view, int id, String start) {
        // On a match, the view is clicked if it listens for clicks and its parent row is clicked
        // otherwise; when that click reports no handler, the search goes on to later views.
        if (view.getId() == id && ((TextView) view).getText().toString().startsWith(start)) {
            return (view.isClickable() ? view : (View) view.getParent()).performClick();
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (tap(((ViewGroup) view).getChildAt(i), id, start)) {
                return true;
            }
        }
        return false;
    }

    /** Runs the main looper's tasks one at a time until the request was made, so its answer is still to come. */
    static void runUntilAsked(String request) throws Exception {
        // Each round runs at most one queued task, so the answer's handling never runs past the
        // point where the request appears; an idle looper sleeps 20 ms to give the server time,
        // for at most 500 rounds, about ten seconds of sleeping.
        for (int i = 0; i < 500 && !StubServer.requests.contains(request); i++) {
            if (shadowOf(getMainLooper()).isIdle()) {
                Thread.sleep(20);
            } else {
                shadowOf(getMainLooper()).runOneTask();
            }
        }
        // The test fails here if the request was never sent within the limit.
        assertTrue(StubServer.requests.contains(request));
    }

    /** Leaves the screen with back as a user would (the first back closes the progress), then lets answers come. */
    static void leave(MainActivity main) throws Exception {
        // The first back goes to the progress dialog and closes it, and only the second back
        // leaves the screen through the activity.
        ShadowDialog.getLatestDialog().onBackPressed();
        main.onBackPressed();
        settle();
    }

    /** Waits until a progress dialog newer than the given one was shown and closed again. */
    static void waitForProgressAfter(final Dialog before) throws Exception {
        // The latest dialog must differ from the one passed in and must no longer be showing, so
        // the progress dialog left over from an earlier load cannot satisfy the wait.
        waitFor(() -> ShadowDialog.getLatestDialog() != before && !ShadowDialog.getLatestDialog().isShowing());
    }

    private static List<String> congressRequests() {
        List<String> lookups = new ArrayList<>();
        for (String request : new ArrayList<>(StubServer.requests)) {
            // District lookups don't carry the prefix and are kept whole, for example "GET
            // /api.union.example/districts?zip=38103", while member requests lose it.
            if (request.startsWith(CONGRESS) || request.contains("/districts?")) {
                lookups.add(request.replace(CONGRESS, ""));
            }
        }
        return lookups;
    }

    private static List<String> legislators(MainActivity main) {
        return texts(main.findViewById(R.id.legislators_list_recycler_view), R.id.name);
    }

    private MainActivity openMenuRow(String row) throws Exception {
        final MainActivity main = openGovtAffairs("38103");
        // Three legislators, two senators and one house member, mean the lookup has finished
        // before the menu is used.
        waitFor(() -> legislators(main).size() == 3);
        tap(main.findViewById(R.id.govt_affairs_recycler_view), R.id.affair_item_text, row);
        return main;
    }

    @Test
    public void showsNewsMenuAndTheLegislatorsOfTheStoredZip() throws Exception {
        final MainActivity main = openGovtAffairs("38103");

        waitFor(() -> legislators(main).size() == 3 && main.findViewById(R.id.news_layout).isShown());
        assertEquals("House committee advances six-day delivery bill", ((TextView) main.findViewById(R.id.cell_title)).getText());
        assertEquals(asList("Bill Tracker", "Relevant Committees", "Issues", "Become a PAC Member", "Change Zip Code", "More"),
                texts(main.findViewById(R.id.govt_affairs_recycler_view), R.id.affair_item_text));
        assertEquals(asList("Margaret Ellison\n(R-TN)", "Thomas Bramwell\n(D-TN)", "Darnell Okafor\n(D-TN-9)"), legislators(main));
        // The order is the district, the senate list, the house list for the returned district,
        // then one detail request per member id.
        assertEquals(asList("GET /api.union.example/districts?zip=38103", "senate/TN/current.json", "house/TN/9/current.json",
                "E000301.json", "B000302.json", "O000303.json"), congressRequests());
        // A completed lookup clears the load flag, so the next launch doesn't look up again.
        assertEquals(false, SharedPreferenceManager.getPreferences("PREF_LOAD_LEGISLATORS", Boolean.class, mApp));

        tap(main.findViewById(R.id.govt_affairs_recycler_view), R.id.affair_item_text, "Change Zip Code");
        // The Change Zip Code row starts ZipCodeActivity and passes the current zip as the PINCODE
        // extra.
        Intent zip = shadowOf(main).getNextStartedActivity();
        assertEquals(ZipCodeActivity.class.getName(), zip.getComponent().getClassName());
        assertEquals("38103", zip.getStringExtra("PINCODE"));
        tap(main.findViewById(R.id.govt_affairs_recycler_view), R.id.affair_item_text, "Become a PAC Member");
        waitFor(() -> main.findViewById(R.id.web_view) != null);
        assertEquals("https://www.union.example/government-affairs/political-activity/yes-i-want-to-become-a-pac-member",
                shadowOf((WebView) main.findViewById(R.id.web_view)).getLastLoadedUrl());
    }

    @Test
    public void severalHouseMembersOpenThePickerOnceAndTheChoiceIsKept() throws Exception {
        final MainActivity main = openGovtAffairs("38017");

        // Zip 38017 spans two house districts, so the picker dialog lists both members and is
        // waited for until it has two rows.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && texts(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.affair_item_text).size() == 2);
        Dialog picker = ShadowDialog.getLatestDialog();
        View pickerView = picker.getWindow().getDecorView();
        assertEquals(asList("House:Darnell Okafor\n(D-TN-9)", "House:Lucille Pruitt\n(R-TN-8)"), texts(pickerView, R.id.affair_item_text));
        // Both house lists and the details of all four members are requested before the picker
        // shows, and no legislator is listed yet.
        assertEquals(asList("GET /api.union.example/districts?zip=38017", "senate/TN/current.json", "house/TN/9/current.json",
                "house/TN/8/current.json", "E000301.json", "B000302.json", "O000303.json", "P000304.json"), congressRequests());
        assertTrue(legislators(main).isEmpty());
        // Back leaves the picker open, so the user has to choose a member.
        picker.onBackPressed();
        assertTrue(picker.isShowing());

        tap(pickerView, R.id.affair_item_text, "House:Lucille Pruitt");

        assertFalse(picker.isShowing());
        // The chosen member's id is stored and decides the third legislator from then on.
        assertEquals("P000304", SharedPreferenceManager.getPreferences("PREF_SELECTED_HOUSE_MEMBER_ID", String.class, mApp));
        waitFor(() -> legislators(main).size() == 3);
        assertEquals(asList("Margaret Ellison\n(R-TN)", "Thomas Bramwell\n(D-TN)", "Lucille Pruitt\n(R-TN-8)"), legislators(main));

        // A second launch with the same zip uses the stored id; settling lets any pending dialog
        // appear, so the assertion below proves that the picker was not shown again.
        final MainActivity next = openGovtAffairs("38017");
        waitFor(() -> legislators(next).size() == 3);
        settle();
        assertEquals("Lucille Pruitt\n(R-TN-8)", legislators(next).get(2));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void atLargeStateAsksForDistrictOneAndAMissingSocialIdIsToldOf() throws Exception {
        final MainActivity main = openGovtAffairs("05401");

        waitFor(() -> legislators(main).size() == 3);
        assertEquals(asList("Ruth Castellano\n(D-VT)", "Owen Fairweather\n(I-VT)", "Naomi Whitcombe\n(D-VT-1)"), legislators(main));
        // Vermont has a single seat, so its house list is requested for district 1, as seen in
        // "house/VT/1/current.json".
        assertTrue(congressRequests().contains("house/VT/1/current.json"));

        tap(main.findViewById(R.id.legislators_list_recycler_view), R.id.name, "Naomi Whitcombe");
        waitFor(() -> main.findViewById(R.id.youtube_link) != null);
        // This member's details have no YouTube id, so the link answers with a toast.
        main.findViewById(R.id.youtube_link).performClick();

        waitFor(() -> "Youtube channel not available".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void unknownZipTellsThatTheStateWasNotFound() throws Exception {
        final MainActivity main = openGovtAffairs("99999");

        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Unable to find your state.", ShadowToast.getTextOfLatestToast());
        // When the district lookup finds no state, the lookup stops there and no ProPublica
        // request is made.
        assertEquals(asList("GET /api.union.example/districts?zip=99999"), congressRequests());
        assertTrue(legislators(main).isEmpty());
    }

    @Test
    public void billsListOpensADetailWithStanceLinksAndSponsors() throws Exception {
        final MainActivity main = openMenuRow("Bill Tracker");

        waitFor(() -> texts(main.findViewById(R.id.bills_recycler_view), R.id.bill_title).size() == 4);
        // The bill_title views show the bill ids, and the bill_description views show the names.
        assertEquals(asList("hr2101-118", "s1044-118", "hr3377-118", "s880-118"), texts(main.findViewById(R.id.bills_recycler_view), R.id.bill_title));
        assertEquals("Federal Workers Retirement Fairness Act", texts(main.findViewById(R.id.bills_recycler_view), R.id.bill_description).get(1));

        tap(main.findViewById(R.id.bills_recycler_view), R.id.bill_title, "hr2101-118");
        waitFor(() -> main.findViewById(R.id.full_stance) != null);
        assertEquals("hr2101-118", ((TextView) main.findViewById(R.id.bill_title)).getText());
        assertEquals("Postal Service Delivery Protection Act", ((TextView) main.findViewById(R.id.bill_description)).getText());
        assertEquals("The union supports this bill, which keeps delivery six days a week.",
                ((TextView) main.findViewById(R.id.preview_stance)).getText().toString().trim());
        TextView fullStance = (TextView) main.findViewById(R.id.full_stance);
        // The full stance stays hidden until "read more" is tapped, and the preview is shown
        // trimmed of surrounding white space.
        assertFalse(fullStance.isShown());
        main.findViewById(R.id.read_more_text).performClick();
        assertTrue(fullStance.isShown());
        assertTrue(fullStance.getText().toString().contains("It writes six-day delivery into law"));
        assertEquals(asList("Darnell Okafor(D)", "Naomi Whitcombe(D)", "Victor Haldane(R)"),
                texts(main.findViewById(R.id.sponsors_layout), View.NO_ID));

        Spanned stance = (Spanned) fullStance.getText();
        // The full stance is a Spanned text with two clickable links, and the second one opens the
        // legislation page in the web view.
        ClickableSpan[] links = stance.getSpans(0, stance.length(), ClickableSpan.class);
        assertEquals(2, links.length);
        links[1].onClick(fullStance);
        waitFor(() -> main.findViewById(R.id.web_view) != null);
        assertEquals("https://www.union.example/legislation/hr2101", shadowOf((WebView) main.findViewById(R.id.web_view)).getLastLoadedUrl());
        // Back returns from the web view to the bill detail, where the sponsors can be tapped.
        main.onBackPressed();

        waitFor(() -> main.findViewById(R.id.sponsors_layout) != null);
        // The sponsor entries have no id, so they are found under View.NO_ID and opened by their
        // name prefix.
        tap(main.findViewById(R.id.sponsors_layout), View.NO_ID, "Naomi Whitcombe");
        waitFor(() -> main.findViewById(R.id.legislator_name) != null);
        assertEquals("Naomi Whitcombe(D-VT-1)", ((TextView) main.findViewById(R.id.legislator_name)).getText());
    }

    /** A house lookup answered with an error ends the lookup as a failure does and closes the progress. */
    @Test
    public void aHouseLookupErrorClosesTheProgress() throws Exception {
        final MainActivity main = openGovtAffairs("38103");
        waitFor(() -> legislators(main).size() == 3);
        // Setting the flag again makes the next tab click repeat the lookup after the first lookup
        // has finished.
        SharedPreferenceManager.setPreferences("PREF_LOAD_LEGISLATORS", true, mApp);
        Dialog before = ShadowDialog.getLatestDialog();
        // The stub gives the district TN-9 and an empty senate list, and answers the house request
        // with null, which is an error status.
        HttpServer server = serve(path -> path.endsWith("/districts") ? "{\"data\":[{\"stateAbbr\":\"TN\",\"distNumber\":\"9\"}]}"
                : path.contains("/senate/") ? "{\"results\":[]}" : null);
        try {
            ((ViewGroup) main.findViewById(R.id.tab_host)).getChildAt(1).performClick();
            waitForProgressAfter(before);
        } finally {
            restore(server);
        }
    }

    /** Leaving while the lookup or the news feed that ends it still loads is safe, and the lookup runs again. */
    @Test
    public void leavingWhileTheLookupOrItsFeedLoadsIsSafe() throws Exception {
        MainActivity main = openGovtAffairs("38103");
        // The test stops just after the house request is sent, so leaving happens while the lookup
        // is still under way.
        runUntilAsked("GET /api.propublica.org/congress/v1/members/house/TN/9/current.json");
        leave(main);
        // The interrupted lookup leaves the flag true, so reopening the tab looks up again.
        assertEquals(true, SharedPreferenceManager.getPreferences("PREF_LOAD_LEGISLATORS", Boolean.class, mApp));

        ((ViewGroup) main.findViewById(R.id.tab_host)).getChildAt(1).performClick();
        // The RSS feed is requested only after the lookup has finished, so the flag already reads
        // false when this second leave happens.
        runUntilAsked("GET /www.union-portal.example/government-affairs/legislative-updates/rss");
        leave(main);
        assertEquals(false, SharedPreferenceManager.getPreferences("PREF_LOAD_LEGISLATORS", Boolean.class, mApp));
    }

    /** A bills error closes the progress, a bill without preview stance opens, and a sponsor left before it loads opens nothing. */
    @Test
    public void billsErrorABillWithoutPreviewAndASponsorLeftEarly() throws Exception {
        final MainActivity main = openGovtAffairs("38103");
        waitFor(() -> legislators(main).size() == 3);
        Dialog before = ShadowDialog.getLatestDialog();
        // Every path is answered with null, so the bills request fails and only the closing of the
        // progress dialog is awaited.
        HttpServer server = serve(path -> null);
        try {
            tap(main.findViewById(R.id.govt_affairs_recycler_view), R.id.affair_item_text, "Bill Tracker");
            waitForProgressAfter(before);
        } finally {
            restore(server);
        }
        main.onBackPressed();
        waitFor(() -> legislators(main).size() == 3);

        // This bill has a fillStance key and no preview stance, and it has one sponsor, Darnell
        // Okafor.
        server = serve(path -> path.endsWith("/bills") ? "{\"bills\":[{\"billId\":\"hr1-118\",\"fillStance\":\"<p>Full</p>\","
                + "\"sponsors\":[{\"bioguide_id\":\"O000303\",\"name\":\"Darnell Okafor\"}]}]}" : null);
        try {
            tap(main.findViewById(R.id.govt_affairs_recycler_view), R.id.affair_item_text, "Bill Tracker");
            waitFor(() -> texts(main.findViewById(R.id.bills_recycler_view), R.id.bill_title).size() == 1);
        } finally {
            restore(server);
        }
        tap(main.findViewById(R.id.bills_recycler_view), R.id.bill_title, "hr1-118");
        waitFor(() -> main.findViewById(R.id.full_stance) != null);
        main.findViewById(R.id.read_more_text).performClick();
        // The HTML "<p>Full</p>" is rendered, trimmed, as the plain text "Full".
        assertEquals("Full", ((TextView) main.findViewById(R.id.full_stance)).getText().toString().trim());

        tap(main.findViewById(R.id.sponsors_layout), View.NO_ID, "Darnell Okafor");
        // Leaving right after the sponsor tap means that its details arrive after the user has
        // gone, so no legislator screen is shown.
        leave(main);
        assertNull(main.findViewById(R.id.legislator_name));
    }

    @Test
    public void factSheetListsIssuesThatOpenToTheirFacts() throws Exception {
        final MainActivity main = openMenuRow("Issues");

        waitFor(() -> texts(main.findViewById(R.id.fact_list), R.id.region_name_tv).size() == 3);
        ExpandableListView list = (ExpandableListView) main.findViewById(R.id.fact_list);
        assertEquals(asList("Six-day delivery", "Prefunding mandate", "Carrier safety"), texts(list, R.id.region_name_tv));
        // All issue groups start collapsed, so no fact rows are shown yet.
        assertTrue(texts(list, R.id.affair_item_text).isEmpty());

        // Clicking group 1 expands "Prefunding mandate" and shows its three facts as
        // affair_item_text rows.
        list.performItemClick(list.getChildAt(1), 1, list.getItemIdAtPosition(1));
        waitFor(() -> texts(list, R.id.affair_item_text).size() == 3);
        assertEquals(asList("The mandate required decades of retiree health costs to be paid in ten years.",
                "It caused most of the reported losses since it began.", "No other agency or company had such a requirement."),
                texts(list, R.id.affair_item_text));
    }
}
