/*
 * Robolectric tests drive the Contact screen, which MainActivity opens from drawer row 17, and
 * check it against the answers of a stub server. The helpers openMain, shown, texts, title and
 * loadedUrl come from ResourcesTest, and waiting, settling and image loading come from
 * AppTestBase. One test expands regions and checks the address, phone and learn-more rows. Another
 * swaps in a temporary server that returns no regions and puts the default server back afterwards.
 * The last one leaves Contact before its regions request is answered.
 */
package com.quarador;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import com.quarador.ui.activities.MainActivity;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import stubserver.StubServer;

import static com.quarador.ResourcesTest.loadedUrl;
import static com.quarador.ResourcesTest.openMain;
import static com.quarador.ResourcesTest.shown;
import static com.quarador.ResourcesTest.texts;
import static com.quarador.ResourcesTest.title;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Contact. */
public class ContactTest extends AppTestBase {

    @Test
    public void contactListsRegionsThatOpenToAddressPhonesAndLearnMore() throws Exception {
        MainActivity main = openMain(null);

        // Drawer row 17 is the Contact entry, as the title check on the next line confirms.
        tapDrawerRow(main, 17);

        assertEquals("Contact", title(main));
        final ExpandableListView list = (ExpandableListView) shown(main).findViewById(R.id.contact_list);
        // The regions load asynchronously, so four group rows mean that all four regions have
        // arrived.
        waitFor(() -> list.getChildCount() == 4);
        assertEquals(Arrays.asList("Region 1 - Mid-South", "Region 2 - Music Valley", "Region 3 - Green Mountains",
                "Region 4 - Northern Plains"), texts(list));

        // Clicking group 0 expands it, and its single child view then sits at view index 1,
        // directly under the group row.
        list.performItemClick(list.getChildAt(0), 0, 0);
        waitFor(() -> list.getChildAt(1).findViewById(R.id.contact_address_tv) != null);
        View child = list.getChildAt(1);
        waitForImage(child.findViewById(R.id.region_image));
        assertEquals(Arrays.asList("1200 Riverbend Avenue, Suite 300, Memphis, TN 38103", "901-555-0110", "901-555-0111",
                "Learn more"), texts(child));

        // The phone rows sit in content_layout in order, and the first one is tapped before any
        // dialer can resolve the intent, so the app shows the "cannot perform the call" alert.
        ViewGroup phones = (ViewGroup) child.findViewById(R.id.content_layout);
        phones.getChildAt(0).performClick();
        AlertDialog sorry = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Device cannot perform the call.", shadowOf(sorry).getMessage());
        // A resolver is registered for an ACTION_DIAL intent with the second number, so tapping
        // the second phone row starts an activity whose data can be compared.
        Intent dial = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:901-555-0111"));
        ResolveInfo dialer = new ResolveInfo();
        dialer.activityInfo = new ActivityInfo();
        dialer.activityInfo.packageName = "com.example.dialer";
        dialer.activityInfo.name = "Dialer";
        shadowOf(main.getPackageManager()).addResolveInfoForIntent(dial, dialer);
        phones.getChildAt(1).performClick();
        assertEquals(dial.getData(), shadowOf(main).getNextStartedActivity().getData());

        // A region without phones, opened in the child view that showed another's, shows none.
        list.performItemClick(list.getChildAt(0), 0, 0);
        // The click on group 0 collapses it again, and four child views confirm the collapse
        // before group 3 is opened.
        waitFor(() -> list.getChildCount() == 4);
        // Group 3 expands and puts its child at flat position 4, and setSelection scrolls that
        // child into view as the last visible view.
        list.performItemClick(list.getChildAt(3), 3, 0);
        list.setSelection(4);
        waitFor(() -> list.getLastVisiblePosition() == 4);
        child = list.getChildAt(list.getChildCount() - 1);
        assertEquals(Arrays.asList("17 Prairie Road, Fargo, ND 58102", "Learn more"), texts(child));

        // Settling lets the learn-more tap open the web screen, whose URL ends in the region
        // number 4.
        child.findViewById(R.id.learn_more_text).performClick();
        settle();
        assertEquals("https://www.union.example/regions/4", loadedUrl(main));
    }

    @Test
    public void noRegionsShowsAMessage() throws Exception {
        MainActivity main = openMain(null);
        // Every path gets an empty regions array, so the Contact request finds nothing.
        HttpServer server = serve(path -> "{\"regions\":[]}");
        try {
            tapDrawerRow(main, 17);
            waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        } finally {
            // The server is restored in finally, so later tests get the default answers even when
            // waitFor fails.
            restore(server);
        }

        assertEquals("No regions found.", ShadowToast.getTextOfLatestToast());
        // When there are no regions, the list never gets an adapter.
        assertNull(((ExpandableListView) shown(main).findViewById(R.id.contact_list)).getExpandableListAdapter());
    }

    /** Regions that arrive after the user left Contact are dropped without a crash. */
    @Test
    public void regionsArrivingAfterTheUserLeftAreDropped() throws Exception {
        MainActivity main = openMain(null);
        // The row is clicked directly and the pending transactions are run at once, so Contact is
        // shown before its regions request has been answered.
        drawerRow(main, 17).performClick();
        main.getSupportFragmentManager().executePendingTransactions();
        assertEquals("Contact", title(main));
        main.getSupportFragmentManager().popBackStackImmediate();
        // The back stack is popped first, and only then is the request awaited and settled, so the
        // answer arrives after Contact is gone.
        waitFor(() -> StubServer.requests.toString().contains("/regions"));
        settle();

        assertNull(shown(main).findViewById(R.id.contact_list));
    }
}
