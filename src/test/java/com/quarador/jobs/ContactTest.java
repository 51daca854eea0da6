package com.quarador.jobs;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import com.quarador.AppTestBase;
import com.quarador.R;
import com.quarador.ui.activities.MainActivity;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import static com.quarador.jobs.ResourcesTest.loadedUrl;
import static com.quarador.jobs.ResourcesTest.openMain;
import static com.quarador.jobs.ResourcesTest.shown;
import static com.quarador.jobs.ResourcesTest.texts;
import static com.quarador.jobs.ResourcesTest.title;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Job 19: contact. */
public class ContactTest extends AppTestBase {

    @Test
    public void contactListsRegionsThatOpenToAddressPhonesAndLearnMore() throws Exception {
        MainActivity main = openMain(null);

        tapDrawerRow(main, 17);

        assertEquals("Contact", title(main));
        final ExpandableListView list = (ExpandableListView) shown(main).findViewById(R.id.contact_list);
        waitFor(() -> list.getChildCount() == 3);
        assertEquals(Arrays.asList("Region 1 - Mid-South", "Region 2 - Music Valley", "Region 3 - Green Mountains"), texts(list));

        list.performItemClick(list.getChildAt(0), 0, 0);
        waitFor(() -> list.getChildCount() == 4);
        View child = list.getChildAt(1);
        waitForImage(child.findViewById(R.id.region_image));
        assertEquals(Arrays.asList("1200 Riverbend Avenue, Suite 300, Memphis, TN 38103", "901-555-0110", "901-555-0111",
                "Learn more"), texts(child));

        ViewGroup phones = (ViewGroup) child.findViewById(R.id.content_layout);
        phones.getChildAt(0).performClick();
        AlertDialog sorry = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Device cannot perform the call.", shadowOf(sorry).getMessage());
        Intent dial = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:901-555-0111"));
        ResolveInfo dialer = new ResolveInfo();
        dialer.activityInfo = new ActivityInfo();
        dialer.activityInfo.packageName = "com.example.dialer";
        dialer.activityInfo.name = "Dialer";
        shadowOf(main.getPackageManager()).addResolveInfoForIntent(dial, dialer);
        phones.getChildAt(1).performClick();
        assertEquals(dial.getData(), shadowOf(main).getNextStartedActivity().getData());

        child.findViewById(R.id.learn_more_text).performClick();
        settle();
        assertEquals("https://www.union.example/regions/1", loadedUrl(main));
    }

    @Test
    public void noRegionsShowsAMessage() throws Exception {
        MainActivity main = openMain(null);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            byte[] body = "{\"regions\":[]}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        String stubUrl = System.getProperty("stub.url");
        System.setProperty("stub.url", "http://127.0.0.1:" + server.getAddress().getPort());
        try {
            tapDrawerRow(main, 17);
            waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        } finally {
            System.setProperty("stub.url", stubUrl);
            server.stop(0);
        }

        assertEquals("No regions found.", ShadowToast.getTextOfLatestToast());
        assertNull(((ExpandableListView) shown(main).findViewById(R.id.contact_list)).getExpandableListAdapter());
    }
}
