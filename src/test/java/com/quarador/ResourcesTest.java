/*
 * Tests MainActivity's resource lists: the More list from the drawer, the Government Affairs and
 * Workplace More lists, workplace resources with their news card, and member benefits. The static
 * helpers take the activity as a parameter. They read the view of the fragment in
 * fragment_container, collect the visible texts of rows, and check loaded urls and offline
 * warnings. Traffic is checked by counting recorded GET requests to a path, which shows that lists
 * are fetched once and kept while the app runs. Some tests swap in their own answers with serve
 * and restore; in one, answers are held back by latches so a screen can be left before they
 * arrive.
 */
package com.quarador;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.quarador.ui.activities.MainActivity;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** More resources, workplace resources and member benefits. */
public class ResourcesTest extends AppTestBase {

    private MainActivity mMain;

    /** MainActivity as the launcher would leave it, with the home feed loaded. */
    static MainActivity openMain(Intent intent) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // A null intent gives a plain launch of MainActivity.
        MainActivity main = launch(MainActivity.class, intent != null ? intent : new Intent(app, MainActivity.class));
        settle();
        return main;
    }

    static View shown(MainActivity main) {
        // Returns null when the container holds no fragment, so chaining findViewById on the
        // result requires a screen to be shown.
        Fragment fragment = main.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        return fragment == null ? null : fragment.getView();
    }

    static String title(MainActivity main) {
        return ((TextView) main.findViewById(R.id.toolbar_title)).getText().toString();
    }

    static void tapTab(MainActivity main, int position) throws Exception {
        ((ViewGroup) main.findViewById(R.id.tab_host)).getChildAt(position).performClick();
        settle();
    }

    /** The texts of every row of the list, once it has rows, scrolling each into view. */
    static List<String> texts(View screen, int listId) throws Exception {
        final RecyclerView list = (RecyclerView) screen.findViewById(listId);
        // Rows are read only once one is laid out; after that, the adapter's count drives the
        // loop.
        waitFor(() -> list.getChildCount() > 0);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            out.addAll(texts(row(list, i)));
        }
        return out;
    }

    static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        // Only TextViews that are shown count, and groups are searched depth first; a benefits row
        // thus yields its title and then its description, eight texts for four rows.
        if (view instanceof TextView && view.isShown()) {
            out.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }

    static String loadedUrl(MainActivity main) {
        return shadowOf((WebView) shown(main).findViewById(R.id.web_view)).getLastLoadedUrl();
    }

    static void goOffline() {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Replaces the active network with disconnected Wi-Fi info, which stays in place for the
        // rest of the test.
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
    }

    /** The dialogs shown after the first dialogsBefore are count no-connection warnings; closes them. */
    static void assertWarnedOffline(int dialogsBefore, int count) {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        // Dismissed dialogs stay in the list, so dialogsBefore skips earlier ones: with 3 before
        // and a count of 1, the list must hold 4, and only the last is checked.
        assertEquals(dialogsBefore + count, dialogs.size());
        for (Dialog dialog : dialogs.subList(dialogsBefore, dialogs.size())) {
            assertTrue(dialog.isShowing());
            assertEquals("Warning", shadowOf((AlertDialog) dialog).getTitle());
            assertEquals("No internet connection. Please check your connection and try again.",
                    shadowOf((AlertDialog) dialog).getMessage());
            dialog.dismiss();
        }
    }

    private List<String> requestsTo(String path) {
        List<String> out = new ArrayList<>();
        // Loops over a copy of the recorded requests, so requests the app adds meanwhile cannot
        // disturb the iteration.
        for (String request : new ArrayList<>(StubServer.requests)) {
            // Only GET lines whose path starts with the given one count, and such paths begin with
            // the host, as the recorded lines do.
            if (request.startsWith("GET " + path)) {
                out.add(request);
            }
        }
        return out;
    }

    @Test
    public void drawerMoreListsTheGeneralResourcesAndARowOpensItsPage() throws Exception {
        mMain = openMain(null);

        // Drawer row 7 opens More, as the title check shows.
        tapDrawerRow(mMain, 7);

        assertEquals("More", title(mMain));
        assertEquals(Arrays.asList("Union constitution", "Contract summary (PDF)", "Union store"),
                texts(shown(mMain), R.id.member_benefits_recycler_view));
        // Row 2 is the union store, and tapping it loads the store's page.
        row((RecyclerView) shown(mMain).findViewById(R.id.member_benefits_recycler_view), 2).performClick();
        settle();
        assertEquals("https://www.union.example/store", loadedUrl(mMain));
    }

    @Test
    public void governmentAffairsAndWorkplaceMoreRowsOpenTheirOwnLists() throws Exception {
        mMain = openMain(null);

        tapTab(mMain, 1);
        // Row 5 of the Government Affairs list opens that section's More list.
        row((RecyclerView) shown(mMain).findViewById(R.id.govt_affairs_recycler_view), 5).performClick();
        settle();
        assertEquals("More Government Affairs", title(mMain));
        assertEquals(Arrays.asList("Political action committee", "How a bill becomes law", "Legislative conference"),
                texts(shown(mMain), R.id.member_benefits_recycler_view));

        tapTab(mMain, 3);
        shown(mMain).findViewById(R.id.mores_layout).performClick();
        settle();
        assertEquals("More Workplace Resources", title(mMain));
        assertEquals(Arrays.asList("Safety and health", "Route inspections", "Contract summary (PDF)"),
                texts(shown(mMain), R.id.member_benefits_recycler_view));
        // Each More list comes from its own path and is fetched exactly once.
        assertEquals(1, requestsTo("/api.union.example/mores/govt").size());
        assertEquals(1, requestsTo("/api.union.example/mores/work").size());
    }

    @Test
    public void workplaceTabShowsResourcesAndTheNewsCardAndARowOpensItsPage() throws Exception {
        mMain = openMain(null);

        tapTab(mMain, 3);

        assertEquals("Workplace Resources", title(mMain));
        assertEquals(Arrays.asList("Contract summary", "Heat safety", "Filing a grievance", "Know your rights"),
                texts(shown(mMain), R.id.member_benefits_recycler_view));
        assertEquals("New route inspection rules take effect",
                ((TextView) shown(mMain).findViewById(R.id.cell_title)).getText().toString());
        // The tap goes to the cell_header of row 1, Heat safety.
        row((RecyclerView) shown(mMain).findViewById(R.id.member_benefits_recycler_view), 1)
                .findViewById(R.id.cell_header).performClick();
        settle();
        assertEquals("https://www.union.example/workplace/heat-safety", loadedUrl(mMain));
    }

    @Test
    public void aWorkplaceFeedThatFailsIsRequestedOnceAndHidesTheNewsCard() throws Exception {
        mMain = openMain(null);
        final AtomicInteger feedRequests = new AtomicInteger();
        // Only workplace_resources gets a body from this handler; feed requests are counted to
        // show that the failing feed is asked for once.
        HttpServer server = serve(path -> {
            if (path.endsWith("/workplace-issues/rss")) {
                feedRequests.incrementAndGet();
            }
            return path.endsWith("/workplace_resources") ? "{\"workplaceResources\":[{\"title\":\"Heat safety\"}]}" : null;
        });
        try {
            tapTab(mMain, 3);
        } finally {
            restore(server);
        }

        // Afterwards exactly one feed request was made, no progress is left showing and the news
        // card is gone, while the list still shows its single item.
        assertEquals(1, feedRequests.get());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(View.GONE, shown(mMain).findViewById(R.id.news_layout).getVisibility());
        assertEquals(Arrays.asList("Heat safety"), texts(shown(mMain), R.id.member_benefits_recycler_view));
    }

    @Test
    public void benefitsTabListsBenefitsAndARowOpensItsPage() throws Exception {
        mMain = openMain(null);

        tapTab(mMain, 4);

        assertEquals("Member Benefits", title(mMain));
        assertEquals(Arrays.asList("Health benefit plan", "Nationwide coverage for members and their families.",
                "Life insurance", "Affordable term and whole life policies.",
                "Scholarships", "Awards for members' children going to college.",
                "Discount program", "Savings on travel, phones and more."),
                texts(shown(mMain), R.id.member_benefits_recycler_view));
        row((RecyclerView) shown(mMain).findViewById(R.id.member_benefits_recycler_view), 3).performClick();
        settle();
        assertEquals("https://www.union.example/benefits/discounts", loadedUrl(mMain));
    }

    @Test
    public void benefitsAndResourcesAreKeptWhileTheAppRuns() throws Exception {
        mMain = openMain(null);
        tapTab(mMain, 4);
        List<String> benefits = texts(shown(mMain), R.id.member_benefits_recycler_view);
        tapTab(mMain, 3);
        List<String> resources = texts(shown(mMain), R.id.member_benefits_recycler_view);

        // Drawer rows 5 and 4 reopen benefits and resources; their rows must match what the tabs
        // showed, with each source requested once.
        tapDrawerRow(mMain, 5);
        assertEquals(benefits, texts(shown(mMain), R.id.member_benefits_recycler_view));
        tapDrawerRow(mMain, 4);
        assertEquals(resources, texts(shown(mMain), R.id.member_benefits_recycler_view));

        assertEquals(1, requestsTo("/api.union.example/member_benefits").size());
        assertEquals(1, requestsTo("/api.union.example/workplace_resources").size());
        assertEquals(1, requestsTo("/www.carriers.example/workplace-issues/rss").size());
    }

    @Test
    public void theListsWarnWhenOffline() throws Exception {
        mMain = openMain(null);
        goOffline();
        // Clearing the recorded requests after launch lets the final check prove that nothing was
        // requested while offline.
        StubServer.requests.clear();

        // Each screen adds one warning, so the count of earlier dialogs grows by one per step.
        int dialogs = ShadowDialog.getShownDialogs().size();
        tapDrawerRow(mMain, 7);
        assertWarnedOffline(dialogs, 1);
        tapTab(mMain, 3);
        assertWarnedOffline(dialogs + 1, 1);
        tapTab(mMain, 4);
        assertWarnedOffline(dialogs + 2, 1);

        assertEquals(0, ((RecyclerView) shown(mMain).findViewById(R.id.member_benefits_recycler_view)).getChildCount());
        assertEquals(new ArrayList<String>(), StubServer.requests);
    }

    /** Answers with the body once the gate opens. */
    private static String after(CountDownLatch gate, String body) {
        try {
            gate.await(10, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
        return body;
    }

    /** Error statuses and empty lists close each list's progress; the workplace feed still loads. */
    @Test
    public void errorsAndEmptyListsCloseTheProgressAndTheWorkplaceFeedStillLoads() throws Exception {
        mMain = openMain(null);
        tapTab(mMain, 1);
        // Paths ending in member_benefits and /mores get empty lists, the workplace feed gets one
        // item, and any other path gets null from the handler.
        HttpServer server = serve(path -> path.endsWith("/member_benefits") ? "{\"memberBenefits\":[]}"
                : path.endsWith("/mores") ? "{\"mores\":[]}" : path.endsWith("/workplace-issues/rss")
                ? "<rss><channel><item><title>Feed news</title><description>D</description></item></channel></rss>" : null);
        try {
            row((RecyclerView) shown(mMain).findViewById(R.id.govt_affairs_recycler_view), 5).performClick();
            settle();
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
            tapTab(mMain, 4);
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
            tapDrawerRow(mMain, 7);
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
            tapTab(mMain, 3);
            // The workplace screen waits on both its list and its feed, so the test waits for its
            // progress to close instead of asserting at once.
            waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
            assertEquals("Feed news", ((TextView) shown(mMain).findViewById(R.id.cell_title)).getText().toString());
            shown(mMain).findViewById(R.id.mores_layout).performClick();
            settle();
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
        } finally {
            restore(server);
        }
    }

    /** Leaving the workplace screen before its list or its feed answers does not crash. */
    @Test
    public void leavingTheWorkplaceScreenBeforeItsListOrItsFeedAnswers() throws Exception {
        mMain = openMain(null);
        // Two gates hold back the workplace list and the feed, so back can be pressed while each
        // answer is pending.
        CountDownLatch list = new CountDownLatch(1);
        CountDownLatch feed = new CountDownLatch(1);
        HttpServer server = serve(path -> path.endsWith("/workplace_resources")
                ? after(list, "{\"workplaceResources\":[{\"title\":\"Heat safety\"}]}") : path.endsWith("/workplace-issues/rss")
                ? after(feed, "<rss><channel><item><title>Feed news</title><description>D</description></item></channel></rss>") : null);
        try {
            tapTab(mMain, 3);
            // Back is pressed while the list answer is held; opening the gate afterwards delivers
            // that answer to a screen that is gone.
            mMain.onBackPressed();
            list.countDown();
            settle();
            assertEquals("Home", title(mMain));

            // The list gate is already open, so the list loads this time, while the feed stays
            // held until after back is pressed.
            tapTab(mMain, 3);
            assertEquals(Arrays.asList("Heat safety"), texts(shown(mMain), R.id.member_benefits_recycler_view));
            mMain.onBackPressed();
            feed.countDown();
            settle();
            assertEquals("Home", title(mMain));
        } finally {
            restore(server);
        }
    }
}
