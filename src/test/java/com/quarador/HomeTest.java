/*
 * Robolectric tests cover the home feed of MainActivity: its first news, Facebook and Twitter
 * rows, the Add Interests row, search, and the breaking-news banner, which depends on the time
 * window of the first banner item. mMain holds the launched activity, and the row, view, top and
 * webUrl helpers all read from it. launchMainWith swaps in a temporary server for one launch and
 * restores the default afterwards. Other tests cover the offline warning, the filler text shown in
 * rows without items, and a breaking-news error.
 */
package com.quarador;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.quarador.ui.activities.MainActivity;
import com.quarador.ui.fragments.InterestsFragment;
import com.quarador.utils.SharedPreferenceManager;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home feed, with its breaking-news window and blank rows. */
public class HomeTest extends AppTestBase {

    private final Context mApp = RuntimeEnvironment.getApplication();
    /**
     * launchMain and launch both set this field, and every view helper reads from it.
     */
    private MainActivity mMain;

    private void launchMain() throws Exception {
        mMain = launch(MainActivity.class, new Intent(mApp, MainActivity.class));
        // The feed is ready once the recycler has an adapter.
        waitFor(() -> list().getAdapter() != null);
    }

    private RecyclerView list() {
        return (RecyclerView) mMain.findViewById(R.id.home_recycler_view);
    }

    /** The home row at the position, scrolled into view. */
    private View row(final int position) throws Exception {
        // Scrolling first is needed because findViewHolderForAdapterPosition returns null for a
        // position that hasn't been laid out.
        list().scrollToPosition(position);
        waitFor(() -> list().findViewHolderForAdapterPosition(position) != null);
        return list().findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private View view(int id) {
        return mMain.findViewById(id);
    }

    private String top() {
        int count = mMain.getSupportFragmentManager().getBackStackEntryCount();
        // An empty back stack means that home is on top; otherwise the name of the last entry is
        // returned, for example "NEWS_FRAGMENT".
        return count == 0 ? "home" : mMain.getSupportFragmentManager().getBackStackEntryAt(count - 1).getName();
    }

    private String webUrl() {
        return shadowOf((WebView) view(R.id.web_view)).getLastLoadedUrl();
    }

    private void tap(View view) throws Exception {
        view.performClick();
        // Settling lets the fragment transaction and any load that the click started finish.
        settle();
    }

    private void back() throws Exception {
        mMain.onBackPressed();
        // Back counts as done only once the home list is back and has its adapter again.
        waitFor(() -> list() != null && list().getAdapter() != null);
    }

    /**
     * Launches home with the app's requests sent to a server of this test that answers the
     * Facebook posts with an empty list, breaking news with the given body, and nothing else.
     */
    private void launchMainWith(final String breakingNews) throws Exception {
        HttpServer server = serve(path -> path.endsWith("/facebook_posts") ? "{\"data\":[]}"
                : path.endsWith("/breaking_news") ? breakingNews : null);
        try {
            launchMain();
        } finally {
            restore(server);
        }
    }

    /**
     * Builds one banner item whose window runs from startHours to endHours from now, formatted as
     * UTC; newsItem(-1, 1) runs from an hour ago to an hour ahead and has the title "Window -1".
     */
    private static String newsItem(int startHours, int endHours) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        long now = System.currentTimeMillis();
        return "{\"title\":\"Window " + startHours + "\",\"content\":\"News\",\"link\":\"https://www.union.example/n\","
                + "\"start\":\"" + format.format(new Date(now + startHours * 3600000L))
                + "\",\"end\":\"" + format.format(new Date(now + endHours * 3600000L)) + "\"}";
    }

    @Test
    public void homeShowsTheFirstItemsAndTheBannerAndItsRowsOpenTheirScreens() throws Exception {
        // With device id 5, the Add Interests screen requests "/devices/5/topics".
        SharedPreferenceManager.setPreferences("PREF_DEVICE_ID", 5L, mApp);
        launchMain();

        assertEquals("Members ratify the new national agreement", text(row(0), R.id.cell_title));
        assertEquals("Members voted 3 to 1 for the new contract & its raises.", text(row(0), R.id.cell_text));
        waitForImage(row(0).findViewById(R.id.cell_image));
        assertEquals("Read More Facebook Posts", text(row(1), R.id.cell_header_tv));
        assertEquals("Thank you to the 400 members who joined the legislative breakfast this morning!", text(row(1), R.id.cell_title));
        assertEquals("Read More Twitter Posts", text(row(2), R.id.cell_header_tv));
        assertEquals("Carriers from every branch rallied at the capitol today for six-day delivery.", text(row(2), R.id.cell_title));
        assertEquals("Add Interests", text(row(3), R.id.add_interest_btn));
        // The default server's banner item has a window that contains the current time, so the
        // banner shows.
        assertEquals(View.VISIBLE, view(R.id.breaking_news_layout).getVisibility());
        assertEquals("Day of Action this week", text(view(R.id.breaking_news_layout), R.id.cell_header_tv));
        assertEquals("Call your representative about the Postal Service Delivery Protection Act.", text(view(R.id.breaking_news_layout), R.id.cell_tv));

        tap(row(0));
        assertEquals("NEWS_FRAGMENT", top());
        back();
        tap(row(1));
        assertEquals("https://www.facebook.com/example.union", webUrl());
        assertEquals(View.VISIBLE, view(R.id.social_bar).getVisibility());
        back();
        tap(row(2));
        assertEquals("https://twitter.com/ExampleUnion?ref_src=twsrc%5Egoogle%7Ctwcamp%5Eserp%7Ctwgr%5Eauthor", webUrl());
        assertEquals(View.VISIBLE, view(R.id.social_bar).getVisibility());
        back();
        tap(row(3).findViewById(R.id.add_interest_btn));
        assertTrue(mMain.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof InterestsFragment);
        assertTrue(StubServer.requests.contains("GET /api.union.example/devices/5/topics"));
        back();
        tap(view(R.id.input_search));
        assertEquals("SEARCH_FRAGMENT", top());
        assertEquals("https://www.union.example/results", webUrl());
        back();
        tap(view(R.id.breaking_news_layout));
        assertEquals("https://www.union.example/day-of-action", webUrl());
    }

    @Test
    public void withoutAConnectionHomeWarnsAndLoadsNothing() throws Exception {
        ConnectivityManager manager = (ConnectivityManager) mApp.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Setting the active network to disconnected makes the launch warn the user instead of
        // loading.
        shadowOf(manager.getActiveNetworkInfo()).setConnectionStatus(NetworkInfo.State.DISCONNECTED);

        mMain = launch(MainActivity.class, new Intent(mApp, MainActivity.class));
        settle();

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Warning", shadowOf(dialog).getTitle());
        assertEquals(mApp.getString(R.string.no_internet_connection_text), shadowOf(dialog).getMessage());
        assertNull(list().getAdapter());
        // Nothing was requested, and the message names the requests if any were made.
        assertTrue(StubServer.requests.toString(), StubServer.requests.isEmpty());
    }

    @Test
    public void bannerShowsOnlyWhileNowIsInsideTheFirstItemsWindow() throws Exception {
        // Only the first item decides the banner: here it has expired, so the current second item
        // doesn't show.
        launchMainWith("{\"breakingNews\":[" + newsItem(-48, -24) + "," + newsItem(-1, 1) + "]}");
        assertEquals(View.GONE, view(R.id.breaking_news_layout).getVisibility());

        // A window that starts in the future also keeps the banner hidden.
        launchMainWith("{\"breakingNews\":[" + newsItem(24, 48) + "]}");
        assertEquals(View.GONE, view(R.id.breaking_news_layout).getVisibility());

        // With the current item first, the banner shows that item's title.
        launchMainWith("{\"breakingNews\":[" + newsItem(-1, 1) + "," + newsItem(-48, -24) + "]}");
        assertEquals(View.VISIBLE, view(R.id.breaking_news_layout).getVisibility());
        assertEquals("Window -1", text(view(R.id.breaking_news_layout), R.id.cell_header_tv));
    }

    @Test
    public void rowsWithoutItemsShowFillerTextAndStillOpenTheirScreens() throws Exception {
        // Facebook returns an empty list and every other path except breaking news is answered
        // with null, so all three rows fall back to the filler text.
        launchMainWith("{\"breakingNews\":[]}");

        for (int i = 0; i < 3; i++) {
            assertEquals("Latest from the union", text(row(i), R.id.cell_title));
            assertEquals("Tap to read the latest news.", text(row(i), R.id.cell_text));
        }
        assertEquals(View.GONE, view(R.id.breaking_news_layout).getVisibility());
        // The Twitter row still opens its own screen even though it shows filler text.
        tap(row(2));
        assertEquals("TWITTER_FRAGMENT", top());
    }

    /** An error status for breaking news still builds the list, without the banner. */
    @Test
    public void aBreakingNewsErrorStillBuildsTheList() throws Exception {
        launchMainWith(null);

        assertEquals("Latest from the union", text(row(0), R.id.cell_title));
        assertEquals(View.GONE, view(R.id.breaking_news_layout).getVisibility());
    }
}
