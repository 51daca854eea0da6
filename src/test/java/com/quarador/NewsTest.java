/*
 * Checks MainActivity's news screens: the news list with sharing and opening items, the social
 * posts and tweets lists, the title filter, the workplace news card, the warnings shown while
 * offline, and image visibility in a reused row after filtering. launchMain waits for tweet items,
 * so tests that use it start with the feeds already fetched. Lists are read up to the adapter's
 * item count, and an opened item is checked by the last url its web view loaded.
 */
package com.quarador;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.quarador.ui.activities.MainActivity;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The news lists, with the title filter. */
public class NewsTest extends AppTestBase {

    private final Context mApp = RuntimeEnvironment.getApplication();
    private MainActivity mMain;

    private void launchMain() throws Exception {
        mMain = launch(MainActivity.class, new Intent(mApp, MainActivity.class));
        // Tests compare list contents right after tapping, so launch waits until tweet items
        // exist.
        waitFor(() -> mMain.getTwitterItems() != null);
    }

    private View view(int id) {
        return mMain.findViewById(id);
    }

    private void tap(View view) throws Exception {
        view.performClick();
        settle();
    }

    private void tapTab(int position) throws Exception {
        tap(((ViewGroup) view(R.id.tab_host)).getChildAt(position));
    }

    private void back() throws Exception {
        mMain.onBackPressed();
        settle();
    }

    /** The titles of all rows of the list, as they are shown. */
    private List<String> titles(int listId) throws Exception {
        RecyclerView list = (RecyclerView) view(listId);
        List<String> titles = new ArrayList<>();
        // The adapter's item count, rather than the child count, drives the loop, so rows outside
        // the window are read too.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            titles.add(((TextView) row(list, i).findViewById(R.id.cell_title)).getText().toString());
        }
        return titles;
    }

    private View newsRow(int position) throws Exception {
        return row((RecyclerView) view(R.id.news_recycler_view), position);
    }

    private String webUrl() {
        return shadowOf((WebView) view(R.id.web_view)).getLastLoadedUrl();
    }

    private void search(final String text, final int rows) throws Exception {
        ((EditText) view(R.id.input_search)).setText(text);
        // Setting the text starts the filter; waiting for the expected row count keeps the list
        // from being read mid-filter and doubles as the check.
        waitFor(() -> ((RecyclerView) view(R.id.news_recycler_view)).getAdapter().getItemCount() == rows);
    }

    @Test
    public void newsListsTheFeedSharesAndOpensItemsAndShowsThePostsAndTweets() throws Exception {
        launchMain();
        tapTab(0);

        assertEquals("News", ((TextView) view(R.id.toolbar_title)).getText().toString());
        assertEquals(Arrays.asList("Members ratify the new national agreement", "Heat safety: what every carrier should know",
                "Scholarship winners announced"), titles(R.id.news_recycler_view));
        // Sharing row 1 starts a chooser that wraps a send intent whose text is that item's link.
        tap(newsRow(1).findViewById(R.id.share_btn));
        Intent chooser = shadowOf(mMain).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("https://www.union.example/news/heat-safety", send.getStringExtra(Intent.EXTRA_TEXT));
        // Tapping a row opens its link in the web view.
        tap(newsRow(2));
        assertEquals("https://www.union.example/news/scholarships", webUrl());
        back();

        // Posts and tweets both fill fb_posts_recycler_view, so only the toolbar title tells the
        // two screens apart.
        tap(view(R.id.fb_posts_button));
        assertEquals("Facebook Posts", ((TextView) view(R.id.toolbar_title)).getText().toString());
        assertEquals(Arrays.asList("Thank you to the 400 members who joined the legislative breakfast this morning!",
                "Scholarship applications for members' children are open until April 30.",
                "Stay hydrated on your route: our heat-safety checklist is in the Workplace tab."), titles(R.id.fb_posts_recycler_view));
        back();
        tap(view(R.id.twitter_posts_button));
        assertEquals("Twitter Tweets", ((TextView) view(R.id.toolbar_title)).getText().toString());
        assertEquals(Arrays.asList("Carriers from every branch rallied at the capitol today for six-day delivery.",
                "Reminder: the heat-safety stand-up talk is this Friday at every station.",
                "Our new contract summary is online. Read it before the ratification vote."), titles(R.id.fb_posts_recycler_view));
    }

    @Test
    public void titleFilterMatchesPartsOfTitlesInAnyCaseAndRowsOpenTheFilteredItem() throws Exception {
        launchMain();
        tapTab(0);

        // HEAT matches Heat regardless of case; an unmatched query leaves no rows, and an empty
        // one restores all three.
        search("HEAT", 1);
        assertEquals(Arrays.asList("Heat safety: what every carrier should know"), titles(R.id.news_recycler_view));
        search("zzz", 0);
        search("", 3);
        search("the ", 1);
        assertEquals(Arrays.asList("Members ratify the new national agreement"), titles(R.id.news_recycler_view));
        search("scholar", 1);
        // After filtering, row 0 is the scholarship item, and it must open that item's link rather
        // than the link of the unfiltered first row.
        tap(newsRow(0));
        assertEquals("https://www.union.example/news/scholarships", webUrl());
    }

    @Test
    public void workplaceNewsCardOpensItsFeedList() throws Exception {
        launchMain();
        tapTab(3);
        // The workplace news card becomes visible only after its feed has loaded.
        waitFor(() -> view(R.id.news_layout).getVisibility() == View.VISIBLE);

        tap(view(R.id.news_layout));

        assertEquals("News", ((TextView) view(R.id.toolbar_title)).getText().toString());
        assertEquals(Arrays.asList("New route inspection rules take effect", "Vehicle safety checklist updated",
                "Grievance wins this quarter"), titles(R.id.news_recycler_view));
        search("grievance", 1);
        tap(newsRow(0));
        // The filtered row opens its link from the workplace feed.
        assertEquals("https://www.carriers.example/workplace-issues/grievance-wins", webUrl());
    }

    @Test
    public void emptyListsShowTheWarning() throws Exception {
        ConnectivityManager manager = (ConnectivityManager) mApp.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Marks the active network disconnected before launch. The warning shown at launch is
        // dismissed, so the shown-dialog count starts at one.
        shadowOf(manager.getActiveNetworkInfo()).setConnectionStatus(NetworkInfo.State.DISCONNECTED);
        mMain = launch(MainActivity.class, new Intent(mApp, MainActivity.class));
        settle();
        ShadowAlertDialog.getLatestAlertDialog().dismiss();

        tapTab(0);
        // Each screen opened while offline adds one warning: News brings the count to 2, posts to
        // 3, returning to News to 4 and tweets to 5.
        assertWarning(2);
        tap(view(R.id.fb_posts_button));
        assertWarning(3);
        back();
        assertWarning(4);
        tap(view(R.id.twitter_posts_button));
        assertWarning(5);
    }

    /**
     * getShownDialogs keeps dismissed dialogs, so shown is the running total for the test, not the
     * number open now.
     */
    private void assertWarning(int shown) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(shown, ShadowDialog.getShownDialogs().size());
        assertTrue(dialog.isShowing());
        assertEquals("Warning", shadowOf(dialog).getTitle());
        dialog.dismiss();
    }

    /** A row that shows an item without an image once filtered hides the image of the item shown before. */
    @Test
    public void aFilteredRowWithoutAnImageHidesTheImageShownBefore() throws Exception {
        // The news feed answers with a first item that has an image enclosure and a second that
        // has none.
        HttpServer server = serve(path -> path.endsWith("/www.union.example/rss") ? "<rss><channel>"
                + "<item><title>Pictured</title><description>A</description><enclosure url=\"https://www.union.example/images/news-heat.jpg\"/></item>"
                + "<item><title>Plain</title><description>B</description></item></channel></rss>" : null);
        try {
            mMain = launch(MainActivity.class, new Intent(mApp, MainActivity.class));
            // The server is needed only for the feed, so it is restored as soon as the items have
            // loaded.
            waitFor(() -> mMain.getRssItems() != null);
            settle();
        } finally {
            restore(server);
        }
        tapTab(0);
        // Before filtering, row 0 is Pictured and shows its image. Filtering to Plain rebinds that
        // same row, which must then hide the image.
        assertEquals(View.VISIBLE, newsRow(0).findViewById(R.id.cell_image).getVisibility());

        search("plain", 1);

        assertEquals(View.GONE, newsRow(0).findViewById(R.id.cell_image).getVisibility());
    }
}
