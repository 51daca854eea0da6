/*
 * Exercises the congressional screens reached from government affairs. They cover the state
 * directory, a state's members, a legislator's details, links, committees and bills, and a
 * committee's members. Every test opens the section with a zip, waits for the three local
 * legislators, then moves on by tapping the row that matches a text, using helpers shared with
 * GovernmentAffairsTest. The error tests replace the stub answers with a server from serve, whose
 * lambda returns a body for some paths and null for the rest, and restore it in finally so later
 * steps get normal data. Leaving a screen while a request is under way must leave the previous
 * list intact. The tall qualifier leaves room on screen for every row of these lists, since a
 * RecyclerView only binds rows that fit.
 */
package com.quarador;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.quarador.ui.activities.MainActivity;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stubserver.StubServer;

import static com.quarador.GovernmentAffairsTest.leave;
import static com.quarador.GovernmentAffairsTest.openGovtAffairs;
import static com.quarador.GovernmentAffairsTest.runUntilAsked;
import static com.quarador.GovernmentAffairsTest.tap;
import static com.quarador.GovernmentAffairsTest.texts;
import static com.quarador.GovernmentAffairsTest.waitForProgressAfter;
import static android.os.Looper.getMainLooper;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The congressional directory, a legislator, committees and their members. */
@Config(qualifiers = "w360dp-h2000dp")
public class CongressTest extends AppTestBase {

    /**
     * Used for the connectivity service and string resources.
     */
    private final Application mApp = RuntimeEnvironment.getApplication();

    /**
     * The detail request the leave-early checks wait for before calling leave.
     */
    private static final String DETAIL = "GET /api.propublica.org/congress/v1/members/E000301.json";

    /**
     * Reads each row's name view on the first screen.
     */
    private static List<String> legislators(MainActivity main) {
        return texts(main.findViewById(R.id.legislators_list_recycler_view), R.id.name);
    }

    /**
     * Reads the state names shown in the directory.
     */
    private static List<String> states(MainActivity main) {
        return texts(main.findViewById(R.id.state_list), R.id.affair_item_text);
    }

    @Test
    public void directoryListsStatesAndMyLegislatorsAndAStateShowsItsMembers() throws Exception {
        final MainActivity main = openGovtAffairs("38103");
        // The first screen counts as loaded once its three legislators appear; every test waits
        // for this before tapping.
        waitFor(() -> legislators(main).size() == 3);
        main.findViewById(R.id.my_congressional_layout).performClick();

        waitFor(() -> texts(main.findViewById(R.id.state_list), R.id.affair_item_text).size() == 4);
        assertEquals(asList("Maine", "Ohio", "Tennessee", "Vermont"), texts(main.findViewById(R.id.state_list), R.id.affair_item_text));
        // Labels read "name\n(party-state)" for senators and add "-district" for House members.
        assertEquals(asList("Margaret Ellison\n(R-TN)", "Thomas Bramwell\n(D-TN)", "Darnell Okafor\n(D-TN-9)"),
                texts(main.findViewById(R.id.legislature_list), R.id.name));

        ConnectivityManager connectivity = (ConnectivityManager) mApp.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        // A null active network makes the app see no connection, so tapping a state shows the
        // no-internet alert; the saved network is put back afterwards.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        tap(main.findViewById(R.id.state_list), R.id.affair_item_text, "Ohio");
        settle();
        assertEquals(mApp.getString(R.string.no_internet_connection_text),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        shadowOf(connectivity).setActiveNetworkInfo(network);
        // The toolbar's left icon returns to the directory, which is awaited again before the next
        // tap.
        main.findViewById(R.id.toolbar_left_icon).performClick();

        waitFor(() -> texts(main.findViewById(R.id.state_list), R.id.affair_item_text).size() == 4);
        tap(main.findViewById(R.id.state_list), R.id.affair_item_text, "Tennessee");
        waitFor(() -> texts(main.findViewById(R.id.legislature_list), R.id.name).size() == 5);
        assertEquals("Tennessee", ((TextView) main.findViewById(R.id.state_name)).getText());
        // The two senators come first, then House members of districts 5, 8 and 9, in that order.
        assertEquals(asList("Margaret Ellison\n(R-TN)", "Thomas Bramwell\n(D-TN)", "Victor Haldane\n(R-TN-5)",
                "Lucille Pruitt\n(R-TN-8)", "Darnell Okafor\n(D-TN-9)"), texts(main.findViewById(R.id.legislature_list), R.id.name));

        tap(main.findViewById(R.id.legislature_list), R.id.name, "Victor Haldane");
        waitFor(() -> main.findViewById(R.id.legislator_name) != null);
        // The detail title joins the name and label without a line break.
        assertEquals("Victor Haldane(R-TN-5)", ((TextView) main.findViewById(R.id.legislator_name)).getText());
    }

    @Test
    public void legislatorShowsDetailsLinksCommitteesAndSponsoredBills() throws Exception {
        final MainActivity main = openGovtAffairs("38103");
        waitFor(() -> legislators(main).size() == 3);
        // The text given to tap is the start of the row text, here the name without its label
        // line.
        tap(main.findViewById(R.id.legislators_list_recycler_view), R.id.name, "Darnell Okafor");

        // Committees and bills are waited for together, since each list fills on its own.
        waitFor(() -> texts(main.findViewById(R.id.committees_recycler_view), R.id.cell_header_tv).size() == 2
                && texts(main.findViewById(R.id.bills_recycler_view), R.id.affair_item_text).size() == 1);
        assertEquals("Darnell Okafor(D-TN-9)", ((TextView) main.findViewById(R.id.legislator_name)).getText());
        waitForImage(main.findViewById(R.id.legislator_photo));
        assertEquals("2404 Rayburn House Office Building", ((TextView) main.findViewById(R.id.address_text)).getText());
        assertEquals(asList("Committee on Oversight and Accountability(House)", "Government Operations(Subcommittee on oversight)"),
                texts(main.findViewById(R.id.committees_recycler_view), R.id.cell_header_tv));
        assertEquals(asList("HR2101-118"), texts(main.findViewById(R.id.bills_recycler_view), R.id.affair_item_text));
        // The sponsored-bills lookup is recorded as a POST whose JSON body carries the member's
        // id.
        assertTrue(StubServer.requests.contains("POST /api.union.example/bills/by_sponsor {\"bioguideId\":\"O000303\"}"));

        main.findViewById(R.id.phone_number_text).performClick();
        Intent dial = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:202-555-0143", dial.getDataString());
        // Idling between clicks lets each start be processed; getNextStartedActivity removes each
        // intent as it reads it.
        shadowOf(getMainLooper()).idle();
        main.findViewById(R.id.website_text).performClick();
        Intent browser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://okafor.house.example", browser.getDataString());

        shadowOf(getMainLooper()).idle();
        main.findViewById(R.id.twitter_link).performClick();
        // The social link opens an in-app WebView rather than an external intent; going back
        // reloads the legislator and its committees.
        waitFor(() -> main.findViewById(R.id.web_view) != null);
        assertEquals("https://twitter.com/RepOkafor", shadowOf((WebView) main.findViewById(R.id.web_view)).getLastLoadedUrl());
        main.onBackPressed();

        waitFor(() -> texts(main.findViewById(R.id.committees_recycler_view), R.id.cell_header_tv).size() == 2);
        tap(main.findViewById(R.id.committees_recycler_view), R.id.cell_header_tv, "Government Operations");
        waitFor(() -> texts(main.findViewById(R.id.legislature_list), R.id.name).size() == 2);
        assertEquals("Government Operations", ((TextView) main.findViewById(R.id.committee_name)).getText());
        // In a committee, labels show party and chamber title instead of state and district.
        assertEquals(asList("Darnell Okafor\n(D) - Rep.", "Victor Haldane\n(R) - Rep."),
                texts(main.findViewById(R.id.legislature_list), R.id.name));
    }

    @Test
    public void relevantCommitteesListTheirMembersAndAMemberOpensTheLegislator() throws Exception {
        final MainActivity main = openGovtAffairs("38103");
        waitFor(() -> legislators(main).size() == 3);
        tap(main.findViewById(R.id.govt_affairs_recycler_view), R.id.affair_item_text, "Relevant Committees");

        // Four relevant committees, each followed by its chamber or kind in parentheses.
        waitFor(() -> texts(main.findViewById(R.id.relevant_committees_view), R.id.cell_header_tv).size() == 4);
        assertEquals(asList("Committee on Oversight and Accountability(House)", "Government Operations(Subcommittee on oversight)",
                "Committee on Homeland Security and Governmental Affairs(Senate)", "Joint Committee on Printing(Joint)"),
                texts(main.findViewById(R.id.relevant_committees_view), R.id.cell_header_tv));

        tap(main.findViewById(R.id.relevant_committees_view), R.id.cell_header_tv, "Committee on Homeland");
        waitFor(() -> texts(main.findViewById(R.id.legislature_list), R.id.name).size() == 3);
        // The committee screen's title drops the chamber suffix shown in the list.
        assertEquals("Committee on Homeland Security and Governmental Affairs", ((TextView) main.findViewById(R.id.committee_name)).getText());
        assertEquals(asList("Margaret Ellison\n(R) - Sen.", "Ruth Castellano\n(D) - Sen.", "Owen Fairweather\n(I) - Sen."),
                texts(main.findViewById(R.id.legislature_list), R.id.name));

        tap(main.findViewById(R.id.legislature_list), R.id.name, "Owen Fairweather");
        waitFor(() -> main.findViewById(R.id.legislator_name) != null);
        // A member opened from a committee gets the full party-state label of the detail screen.
        assertEquals("Owen Fairweather(I-VT)", ((TextView) main.findViewById(R.id.legislator_name)).getText());
    }

    /** Error answers of the states, senate and member lookups close the progress; leaving a state early is safe. */
    @Test
    public void directoryErrorsCloseTheProgressAndLeavingAStateEarlyIsSafe() throws Exception {
        final MainActivity main = openGovtAffairs("38103");
        waitFor(() -> legislators(main).size() == 3);
        // The latest dialog before the tap, so waitForProgressAfter can tell the progress shown by
        // this tap apart from older ones.
        Dialog before = ShadowDialog.getLatestDialog();
        // A lambda that returns null for every path makes every lookup answer with an error.
        HttpServer server = serve(path -> null);
        try {
            main.findViewById(R.id.my_congressional_layout).performClick();
            waitForProgressAfter(before);
        } finally {
            // Restoring in finally puts the usual stub answers back even if the wait fails.
            restore(server);
        }
        main.onBackPressed();
        main.findViewById(R.id.my_congressional_layout).performClick();
        waitFor(() -> states(main).size() == 4);

        // Ohio's member list fails outright, while Tennessee's returns one member whose detail URI
        // then fails; together they reach both error paths.
        server = serve(path -> path.contains("/TN/")
                ? "{\"results\":[{\"api_uri\":\"https://api.propublica.org/congress/v1/members/X.json\"}]}" : null);
        try {
            before = ShadowDialog.getLatestDialog();
            tap(main.findViewById(R.id.state_list), R.id.affair_item_text, "Ohio");
            waitForProgressAfter(before);
            main.onBackPressed();
            waitFor(() -> states(main).size() == 4);
            before = ShadowDialog.getLatestDialog();
            tap(main.findViewById(R.id.state_list), R.id.affair_item_text, "Tennessee");
            waitForProgressAfter(before);
        } finally {
            restore(server);
        }
        main.onBackPressed();

        waitFor(() -> states(main).size() == 4);
        // Cleared so runUntilAsked waits for a new detail request, not one recorded earlier.
        StubServer.requests.clear();
        tap(main.findViewById(R.id.state_list), R.id.affair_item_text, "Tennessee");
        runUntilAsked(DETAIL);
        // The state list must still show its four entries after leaving mid-load.
        leave(main);
        assertEquals(4, states(main).size());
    }

    /** A legislator whose bills and committees answer with errors closes the progress; leaving before the bills load is safe. */
    @Test
    public void legislatorErrorsCloseTheProgressAndLeavingEarlyIsSafe() throws Exception {
        final MainActivity main = openGovtAffairs("38103");
        waitFor(() -> legislators(main).size() == 3);
        Dialog before = ShadowDialog.getLatestDialog();
        // Null for every path, so both the bills and the committees lookups answer with errors.
        HttpServer server = serve(path -> null);
        try {
            tap(main.findViewById(R.id.legislators_list_recycler_view), R.id.name, "Darnell Okafor");
            waitForProgressAfter(before);
        } finally {
            restore(server);
        }
        main.onBackPressed();

        waitFor(() -> legislators(main).size() == 3);
        tap(main.findViewById(R.id.legislators_list_recycler_view), R.id.name, "Darnell Okafor");
        // Waits until the bills request is sent, then leaves before its answer is handled.
        runUntilAsked("POST /api.union.example/bills/by_sponsor {\"bioguideId\":\"O000303\"}");
        leave(main);
        assertEquals(3, legislators(main).size());
    }

    /** Committee members answered with errors close the progress (a member error also tells so); leaving early is safe. */
    @Test
    public void committeeMembersErrorsCloseTheProgressAndLeavingEarlyIsSafe() throws Exception {
        final MainActivity main = openGovtAffairs("38103");
        waitFor(() -> legislators(main).size() == 3);
        tap(main.findViewById(R.id.govt_affairs_recycler_view), R.id.affair_item_text, "Relevant Committees");
        waitFor(() -> texts(main.findViewById(R.id.relevant_committees_view), R.id.cell_header_tv).size() == 4);

        // That one members path returns a member whose detail then fails, while the other
        // committee's members fail outright.
        HttpServer server = serve(path -> path.endsWith("/SSGA/members")
                ? "{\"results\":[{\"members\":[{\"legislator\":{\"bioguide_id\":\"X\"}}]}]}" : null);
        try {
            Dialog before = ShadowDialog.getLatestDialog();
            tap(main.findViewById(R.id.relevant_committees_view), R.id.cell_header_tv, "Committee on Oversight");
            waitForProgressAfter(before);
            main.onBackPressed();
            waitFor(() -> texts(main.findViewById(R.id.relevant_committees_view), R.id.cell_header_tv).size() == 4);
            before = ShadowDialog.getLatestDialog();
            tap(main.findViewById(R.id.relevant_committees_view), R.id.cell_header_tv, "Committee on Homeland");
            waitForProgressAfter(before);
        } finally {
            restore(server);
        }
        // The something-went-wrong toast comes from the member error path, the one the comment
        // above the test says also tells so.
        assertEquals(mApp.getString(R.string.something_went_wron), ShadowToast.getTextOfLatestToast());
        main.onBackPressed();

        waitFor(() -> texts(main.findViewById(R.id.relevant_committees_view), R.id.cell_header_tv).size() == 4);
        StubServer.requests.clear();
        // Opening this committee asks for a member's details, and the test leaves while that
        // request is still pending.
        tap(main.findViewById(R.id.relevant_committees_view), R.id.cell_header_tv, "Committee on Homeland");
        runUntilAsked(DETAIL);
        leave(main);
        assertEquals(4, texts(main.findViewById(R.id.relevant_committees_view), R.id.cell_header_tv).size());
    }
}
