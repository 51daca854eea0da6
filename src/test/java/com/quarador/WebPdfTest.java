/*
 * Robolectric tests of the More list's two rows in the drawer: a web page and a PDF. The web page
 * is shown in a web view whose toolbar swaps the title for reload and back buttons. The PDF is
 * downloaded behind a progress dialog, cached under its file name, and titled by page. Every test
 * first sets `mMain` through `openMain` or an activity controller, because `openMoreRow`, `web`
 * and `visible` all read it. Downloads are counted from `StubServer.requests`; the cache files
 * show what was kept; `ProgressWatcher`, once registered on `NalcEventBus`, records the screen at
 * progress events.
 */
package com.quarador;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.quarador.busEvents.BaseEvents;
import com.quarador.ui.activities.MainActivity;
import com.quarador.utils.NalcEventBus;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

import static android.os.Looper.getMainLooper;
import static com.quarador.ResourcesTest.assertWarnedOffline;
import static com.quarador.ResourcesTest.goOffline;
import static com.quarador.ResourcesTest.loadedUrl;
import static com.quarador.ResourcesTest.openMain;
import static com.quarador.ResourcesTest.shown;
import static com.quarador.ResourcesTest.texts;
import static com.quarador.ResourcesTest.title;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Web and PDF views. */
public class WebPdfTest extends AppTestBase {

    /**
     * The file name at the end of this URL serves as the download path, the cache file name and
     * the title shown while loading.
     */
    private static final String PDF = "https://www.union.example/files/contract-summary.pdf";

    /**
     * Set at the start of each test and read by every helper here.
     */
    private MainActivity mMain;

    /** Opens the drawer's More list and taps the given row (0: a page, 1: the PDF). */
    private void openMoreRow(int position) throws Exception {
        tapDrawerRow(mMain, 7);
        // `texts` is called on the list before a row is tapped; its return value is unused.
        texts(shown(mMain), R.id.member_benefits_recycler_view);
        row((RecyclerView) shown(mMain).findViewById(R.id.member_benefits_recycler_view), position).performClick();
        // Lets the tap's fragment change and the first loading steps run.
        settle();
    }

    private ShadowWebView web() {
        // Always looks the web view up in the fragment shown now, so reload and back counters are
        // read from the current view.
        return shadowOf((WebView) shown(mMain).findViewById(R.id.web_view));
    }

    private List<String> downloads(String file) {
        List<String> out = new ArrayList<>();
        // Iterates over a copy of the request list, so requests the app adds during the scan do
        // not disturb the loop. The exact-match test counts only GETs of that one file.
        for (String request : new ArrayList<>(StubServer.requests)) {
            if (request.equals("GET /www.union.example/files/" + file)) {
                out.add(request);
            }
        }
        return out;
    }

    private boolean visible(int id) {
        return mMain.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** Notes, at each download progress event, the progress dialog and the toolbar title. */
    public class ProgressWatcher {
        /**
         * Each matching event overwrites these fields, so they hold the state at the last such
         * event.
         */
        Dialog mDialog;
        boolean mShowing;
        String mTitle;

        public void onEvent(BaseEvents event) {
            if (event.getmEventType() == 9) {
                // The progress fragment is looked up by tag at event time; if the fragment is
                // absent, this cast chain throws.
                mDialog = ((DialogFragment) mMain.getSupportFragmentManager().findFragmentByTag("PROGRESS_FRAGMENT")).getDialog();
                mShowing = mDialog.isShowing();
                mTitle = title(mMain);
            }
        }
    }

    @Test
    public void aPageLoadsInTheWebViewWhoseToolbarReloadsAndGoesBack() throws Exception {
        mMain = openMain(null);
        openMoreRow(0);

        assertEquals("https://www.union.example/constitution", loadedUrl(mMain));
        assertFalse(visible(R.id.toolbar_title));
        assertTrue(visible(R.id.toolbar_refresh_web) && visible(R.id.toolbar_back_web));
        Dialog progress = ShadowDialog.getLatestDialog();
        // While the page loads, a `ProgressDialog` is showing, and finishing the page dismisses
        // it.
        assertTrue(progress instanceof ProgressDialog && progress.isShowing());
        WebView view = (WebView) shown(mMain).findViewById(R.id.web_view);
        WebViewClient client = web().getWebViewClient();
        client.onPageFinished(view, loadedUrl(mMain));
        assertFalse(progress.isShowing());

        mMain.findViewById(R.id.toolbar_refresh_web).performClick();
        settle();
        assertEquals(1, web().getReloadInvocations());
        // Reloading calls the view's reload and shows the same dialog again.
        assertTrue(progress.isShowing());
        client.shouldOverrideUrlLoading(view, "https://www.union.example/store");
        // An ordinary link is loaded into the same web view.
        assertEquals("https://www.union.example/store", loadedUrl(mMain));
        // Without `canGoBack`, the toolbar's back button has no history to go back through.
        web().setCanGoBack(true);
        mMain.findViewById(R.id.toolbar_back_web).performClick();
        assertEquals(1, web().getGoBackInvocations());

        mMain.onBackPressed();
        settle();
        // The Back key leaves the web view altogether and brings the More title and toolbar back.
        assertEquals("More", title(mMain));
        assertTrue(visible(R.id.toolbar_title));
        assertFalse(visible(R.id.toolbar_refresh_web));
    }

    @Test
    public void aPdfIsDownloadedWithProgressShownPagedUnderItsNameAndReusedFromTheCache() throws Exception {
        mMain = openMain(null);
        ProgressWatcher watcher = new ProgressWatcher();
        // The watcher is registered before the tap, so it catches every progress event of the
        // download.
        NalcEventBus.getInstance().register(watcher);

        openMoreRow(1);
        // Waiting for the viewer's page title marks the end of the download.
        waitFor(() -> "1 / 3".equals(title(mMain)));

        assertTrue(watcher.mShowing);
        assertEquals("contract-summary.pdf", watcher.mTitle);
        // At the last progress event the dialog was showing at 100 and the title was the file
        // name; by now the dialog is dismissed.
        assertEquals(100, ((ProgressDialog) watcher.mDialog).getProgress());
        assertFalse(watcher.mDialog.isShowing());
        assertTrue(new File(mMain.getCacheDir(), "contract-summary.pdf").length() > 0);
        assertEquals(1, downloads("contract-summary.pdf").size());
        mMain.onBackPressed();
        settle();
        assertEquals("More", title(mMain));

        openMoreRow(0);
        web().getWebViewClient().shouldOverrideUrlLoading((WebView) shown(mMain).findViewById(R.id.web_view), PDF);
        settle();
        assertEquals("1 / 3", title(mMain));
        assertNull(mMain.getSupportFragmentManager().findFragmentByTag("PROGRESS_FRAGMENT"));
        // Opening the same PDF from a page link reuses the cached file: no progress fragment
        // appears and the download count stays at one.
        assertEquals(1, downloads("contract-summary.pdf").size());
    }

    @Test
    public void aFailedDownloadShowsNothingAndOfflineAPdfLinkWarns() throws Exception {
        // Opening the main screen with a `url` extra leads straight to the PDF download, here of a
        // file the server does not have.
        mMain = openMain(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("url", "https://www.union.example/files/missing.pdf"));
        waitFor(() -> downloads("missing.pdf").size() == 1
                && mMain.getSupportFragmentManager().findFragmentByTag("PROGRESS_FRAGMENT") == null);

        // After the failure the title still shows the file name, and nothing is written to the
        // cache.
        assertEquals("missing.pdf", title(mMain));
        assertFalse(new File(mMain.getCacheDir(), "missing.pdf").exists());

        tapDrawerRow(mMain, 7);
        texts(shown(mMain), R.id.member_benefits_recycler_view);
        goOffline();
        // Dialogs shown so far are counted, so the offline check looks only at the ones this tap
        // adds.
        int dialogs = ShadowDialog.getShownDialogs().size();
        row((RecyclerView) shown(mMain).findViewById(R.id.member_benefits_recycler_view), 1).performClick();
        settle();
        // The list warns too: it is shown again for a moment as the web view is popped for the PDF.
        assertWarnedOffline(dialogs, 2);
        assertEquals("contract-summary.pdf", title(mMain));
        // Offline, the PDF row starts no download at all.
        assertEquals(0, downloads("contract-summary.pdf").size());
    }

    /** A link is loaded once, by the client; a PDF link is not loaded in the web view it leaves. */
    @Test
    public void aLinkIsLoadedOnceAndAPdfLinkOnlyInThePdfViewer() throws Exception {
        mMain = openMain(null);
        openMoreRow(0);
        WebView view = (WebView) shown(mMain).findViewById(R.id.web_view);
        WebViewClient client = web().getWebViewClient();

        // Both calls return true: the client takes over loading for every link.
        assertTrue(client.shouldOverrideUrlLoading(view, "https://www.union.example/store"));
        assertEquals("https://www.union.example/store", shadowOf(view).getLastLoadedUrl());
        assertTrue(client.shouldOverrideUrlLoading(view, PDF));
        // The last loaded URL is still the store page, which shows the PDF link was never loaded
        // in the web view.
        assertEquals("https://www.union.example/store", shadowOf(view).getLastLoadedUrl());
        waitFor(() -> "1 / 3".equals(title(mMain)));
    }

    /** Taps the PDF row and runs the main looper only until the download has started. */
    private void startPdfDownload() throws Exception {
        row((RecyclerView) shown(mMain).findViewById(R.id.member_benefits_recycler_view), 1).performClick();
        // The loop runs main-looper tasks one at a time and stops as soon as the progress fragment
        // exists, so the test can act mid-download. After 100 tasks it stops anyway.
        for (int i = 0; i < 100 && mMain.getSupportFragmentManager().findFragmentByTag("PROGRESS_FRAGMENT") == null; i++) {
            shadowOf(getMainLooper()).runOneTask();
        }
    }

    /** A download that ends after the user left or stopped the screen neither crashes nor stays in progress. */
    @Test
    public void aDownloadEndingAfterTheScreenIsLeftOrStopped() throws Exception {
        // The controller is kept so that the test can pause, stop and restart the activity.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup();
        mMain = controller.get();
        settle();
        tapDrawerRow(mMain, 7);
        texts(shown(mMain), R.id.member_benefits_recycler_view);

        startPdfDownload();
        ((DialogFragment) mMain.getSupportFragmentManager().findFragmentByTag("PROGRESS_FRAGMENT")).getDialog().onBackPressed();
        mMain.onBackPressed();
        settle();
        // Backing out of the dialog and then the screen during a download lands on More.
        assertEquals("More", title(mMain));

        // A successful delete also proves the first download completed and was cached, and it
        // forces the second tap to download again.
        assertTrue(new File(mMain.getCacheDir(), "contract-summary.pdf").delete());
        startPdfDownload();
        controller.pause().stop();
        settle();
        controller.start().resume();
        settle();
        assertNull(mMain.getSupportFragmentManager().findFragmentByTag("PROGRESS_FRAGMENT"));
        assertEquals("1 / 3", title(mMain));
        // After a stop and restart mid-download, no progress fragment is left, the PDF is shown,
        // and the file has been fetched twice in total.
        assertEquals(2, downloads("contract-summary.pdf").size());
    }
}
