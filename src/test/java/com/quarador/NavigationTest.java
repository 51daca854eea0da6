/*
 * Exercises MainActivity's navigation: bottom tabs, drawer rows, the toolbar's left icon and back,
 * and the url extra that opens a web page at launch, on a new intent and after recreation. Each
 * check reads the screen as the name of the top back stack entry, or "home" when the stack is
 * empty, joined with the toolbar title, or "web" while that title is hidden. The drawer only
 * finishes opening or closing while frames are drawn, so the drawer helpers draw the window inside
 * every waiting condition. All view helpers read from mMain, so each test sets it first.
 */
package com.quarador;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.quarador.ui.activities.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Navigation (drawer, tabs, home icon, back) and a link from a notification. */
public class NavigationTest extends AppTestBase {

    private MainActivity mMain;

    private static Intent mainIntent(String url) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
        // A null url gives a plain launch intent; any other value, even an empty one, is put as
        // the url extra.
        return url == null ? intent : intent.putExtra("url", url);
    }

    private View view(int id) {
        return mMain.findViewById(id);
    }

    /** The toolbar title, or "web" while the web toolbar hides it. */
    private String title() {
        TextView title = (TextView) view(R.id.toolbar_title);
        return title.getVisibility() == View.VISIBLE ? title.getText().toString() : "web";
    }

    private boolean shown(int id) {
        return view(id).getVisibility() == View.VISIBLE;
    }

    /** The name of the top back stack entry, "home" when only home is left. */
    private String top() {
        int count = mMain.getSupportFragmentManager().getBackStackEntryCount();
        // The entry name is the tag given to the fragment transaction, for example NEWS_FRAGMENT
        // after the News tab.
        return count == 0 ? "home" : mMain.getSupportFragmentManager().getBackStackEntryAt(count - 1).getName();
    }

    private String screen() {
        return top() + " " + title();
    }

    private int leftIcon() {
        // Reads the drawable resource the left icon was created from, which tells the web home
        // icon apart from the back arrow.
        return shadowOf(((ImageView) view(R.id.toolbar_left_icon)).getDrawable()).getCreatedFromResId();
    }

    private String webUrl() {
        return shadowOf((WebView) view(R.id.web_view)).getLastLoadedUrl();
    }

    private void tap(View view) throws Exception {
        view.performClick();
        settle();
    }

    private View tab(int position) {
        return ((ViewGroup) view(R.id.tab_host)).getChildAt(position);
    }

    /** Draws a frame, as the screen does; the drawer slides only while its views are drawn. */
    private boolean drawn() {
        View screen = mMain.getWindow().getDecorView();
        // Drawing the window into an off-screen bitmap of its own size advances the drawer's
        // slide; drawn always returns true, so it can lead an && in a waiting condition.
        screen.draw(new Canvas(Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888)));
        return true;
    }

    private boolean drawerOpen() {
        return ((DrawerLayout) view(R.id.drawer_layout)).isDrawerOpen(view(R.id.slider_recycler_view));
    }

    /** Opens the drawer with the toolbar icon and returns its row at the position, scrolled into view. */
    private View drawerRow(final int position) throws Exception {
        // The right toolbar icon opens the drawer; the row is fetched only after the drawer is
        // open and scrolled, because RecyclerView has no view holder for a row that is not laid
        // out.
        view(R.id.toolbar_right_icon).performClick();
        final RecyclerView slider = (RecyclerView) view(R.id.slider_recycler_view);
        waitFor(() -> drawn() && drawerOpen());
        slider.scrollToPosition(position);
        waitFor(() -> slider.findViewHolderForAdapterPosition(position) != null);
        return slider.findViewHolderForAdapterPosition(position).itemView;
    }

    private void tapDrawerRow(int position) throws Exception {
        drawerRow(position).performClick();
        // Choosing a row closes the drawer, so the wait lasts until it is fully shut and only then
        // lets queued work settle.
        waitFor(() -> drawn() && !drawerOpen());
        settle();
    }

    private boolean lit(int position) throws Exception {
        TextView text = (TextView) drawerRow(position).findViewById(R.id.drawer_item_text);
        // A row counts as highlighted only when its text is white.
        return text.getCurrentTextColor() == Color.WHITE;
    }

    private void back() throws Exception {
        // The drawer wait also covers the case where back only closes an open drawer.
        mMain.onBackPressed();
        waitFor(() -> drawn() && !drawerOpen());
        settle();
    }

    @Test
    public void tabsDrawerRowsAndTheHomeIconOpenTheirScreensAboveHomeAndBackReturnsHome() throws Exception {
        mMain = launch(MainActivity.class, mainIntent(null));
        String[] tabs = {"NEWS_FRAGMENT News", "GOVT_FRAGMENT Government Affairs", "home Home",
                "WORK_FRAGMENT Workplace Resources", "MEMBER_FRAGMENT Member Benefits"};
        // Tab 2 is home itself, so it shows no left icon, and back from it stays on home with tab
        // 2 selected.
        for (int i = 0; i < tabs.length; i++) {
            tap(tab(i));
            assertEquals(tabs[i], screen());
            assertEquals(i != 2, shown(R.id.toolbar_left_icon));
            assertTrue(tab(i).isSelected());
            back();
            assertEquals("home Home", screen());
            assertFalse(shown(R.id.toolbar_left_icon));
            assertTrue(tab(2).isSelected());
        }
        // Row 1 is home itself; rows 8 and 15 are section titles and open nothing.
        String[] rows = {"home Home", "NEWS_FRAGMENT News", "GOVT_FRAGMENT Government Affairs",
                "WORK_FRAGMENT Workplace Resources", "MEMBER_FRAGMENT Member Benefits", "CALENDAR_FRAGMET Calendar",
                "MORE_FRAGMET More", "home Home", "FB_FRAGMENT web", "TWITTER_FRAGMENT web", "YOUTUBE_FRAGMET web",
                "INSTAGRAM_FRAGMENT web", "CHECKIN_FRAGMENT Check In", "FLICKR_FRAGMENT web", "home Home",
                "SETTINGS_FRAGMET", "CONTACTS_FRAGMET Contact"};
        // Drawer positions are counted from 1 here, so rows[i] belongs to position i + 1; rows
        // that stay on home are checked after back instead of against a new screen.
        for (int i = 0; i < rows.length; i++) {
            if (rows[i].startsWith("home")) {
                drawerRow(i + 1).performClick();
                back();
                assertEquals(rows[i], screen());
                continue;
            }
            tapDrawerRow(i + 1);
            // Only a prefix is compared, so the settings entry, listed without a title, matches
            // whatever title it shows.
            assertTrue(screen(), screen().startsWith(rows[i]));
            back();
            assertEquals("home Home", screen());
        }
        tap(tab(3));
        ViewGroup outer = (ViewGroup) view(R.id.outer_container);
        // The last child of the workplace screen's outer container must lead back to home with the
        // home tab selected.
        tap(outer.getChildAt(outer.getChildCount() - 1));
        assertEquals("home Home", screen());
        assertTrue(tab(2).isSelected());
    }

    @Test
    public void backWithTheDrawerOpenOnlyClosesIt() throws Exception {
        mMain = launch(MainActivity.class, mainIntent(null));
        tap(tab(0));
        // Opens the drawer over the News screen without choosing any row.
        drawerRow(1);

        // With the drawer open, the first back must only close it and leave News showing.
        back();

        assertFalse(drawerOpen());
        assertEquals("NEWS_FRAGMENT News", screen());
        back();
        assertEquals("home Home", screen());
    }

    @Test
    public void drawerHighlightFollowsTheScreenShownByTabsAndTheSocialBar() throws Exception {
        mMain = launch(MainActivity.class, mainIntent(null));
        // Home's highlight is on row 1. Each lit call opens the drawer, so a back follows to close
        // it before the next step.
        assertTrue(lit(1));
        back();

        tap(tab(0));
        assertTrue(lit(2));
        assertFalse(lit(1));
        // The first back closes the drawer and the second leaves News.
        back();
        back();
        assertTrue(lit(1));
        back();

        // Row 9 opens a web page whose bar has a twitter_icon; tapping it switches to row 10's
        // page, and the highlight must move with it.
        tapDrawerRow(9);
        tap(view(R.id.twitter_icon));
        assertTrue(lit(10));
        assertFalse(lit(9));
    }

    @Test
    public void webPagesSwapInTheWebToolbarAndTheBackIconGoesBack() throws Exception {
        mMain = launch(MainActivity.class, mainIntent(null));
        tapDrawerRow(11);

        assertEquals("web", title());
        assertTrue(shown(R.id.toolbar_refresh_web) && shown(R.id.toolbar_back_web) && shown(R.id.toolbar_left_icon));
        // On a web page the left icon is the web home icon and leads home. On the benefits tab it
        // is the back arrow, which also returns home.
        assertEquals(R.drawable.web_home, leftIcon());

        tap(view(R.id.toolbar_left_icon));
        assertEquals("home Home", screen());
        assertFalse(shown(R.id.toolbar_refresh_web) || shown(R.id.toolbar_back_web) || shown(R.id.toolbar_left_icon));

        tap(tab(4));
        assertEquals(R.drawable.back_btn, leftIcon());
        tap(view(R.id.toolbar_left_icon));
        assertEquals("home Home", screen());
    }

    @Test
    public void urlExtraOpensTheWebViewAtLaunchAndOnNewIntentAndAnEmptyOneOpensNothing() throws Exception {
        // setup runs the activity up to resumed with the url extra present, so the page opens at
        // launch.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class,
                mainIntent("https://www.union.example/alerts/1")).setup();
        mMain = controller.get();
        settle();
        assertEquals("web", title());
        assertEquals("https://www.union.example/alerts/1", webUrl());
        back();
        assertEquals("home Home", screen());

        // A new intent carrying a second url must load that url in the same activity.
        controller.newIntent(mainIntent("https://www.union.example/alerts/2"));
        settle();
        assertEquals("web", title());
        assertEquals("https://www.union.example/alerts/2", webUrl());
        back();

        // An empty url opens nothing, whether it arrives on a new intent or at a fresh launch.
        controller.newIntent(mainIntent(""));
        settle();
        assertEquals("home Home", screen());
        mMain = launch(MainActivity.class, mainIntent(""));
        settle();
        assertEquals("home Home", screen());
    }

    /** Recreation keeps the restored screens: no home is added over them and the url is not opened again. */
    @Test
    public void recreationKeepsTheScreensWithoutANewHomeOrTheUrlOpenedAgain() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class,
                mainIntent("https://www.union.example/alerts/1")).setup();
        settle();

        // recreate rebuilds the activity from its saved state. The back stack must still hold
        // exactly one entry, HOME_FRAGMENT, and the web view must show the first url.
        mMain = controller.recreate().get();
        settle();

        assertEquals("HOME_FRAGMENT", top());
        assertEquals("https://www.union.example/alerts/1", webUrl());
        assertEquals(1, mMain.getSupportFragmentManager().getBackStackEntryCount());
        back();
        assertEquals("home Home", screen());
    }
}
