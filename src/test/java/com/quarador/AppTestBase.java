package com.quarador;

import android.app.Activity;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.quarador.utils.NalcEventBus;
import com.squareup.picasso.Picasso;
import com.sun.net.httpserver.HttpServer;

import butterknife.internal.DebouncingOnClickListener;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;
import java.util.function.Function;

import stubserver.StubServer;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app in Robolectric against the stand-in server, with Analytics in dry run and a fresh
 * event bus and Picasso for each test (the app keeps both in static singletons).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppTestBase.ShadowZipGeocoder.class)
public abstract class AppTestBase {

    @BeforeClass
    public static void startServer() {
        StubServer.start();
    }

    @Before
    public void resetApp() throws Exception {
        GoogleAnalytics.getInstance(RuntimeEnvironment.getApplication()).setDryRun(true);
        setStatic(NalcEventBus.class, "sInstance", null);
        // ButterKnife drops clicks until the looper runs after a click; a test may end before that.
        setStatic(DebouncingOnClickListener.class, "enabled", true);
        StubServer.requests.clear();
    }

    /**
     * Lets the test's pending requests answer in it rather than in the next test, and clears
     * Picasso's singleton, which the app sets when it starts, as it may once per class loader.
     */
    @After
    public void endApp() throws Exception {
        settle();
        setStatic(Picasso.class, "singleton", null);
    }

    private static void setStatic(Class<?> owner, String name, Object value) throws Exception {
        Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    /**
     * Sends the app's requests to a server of the test, which answers each path with the body
     * that answer gives it, or 404 for null, until restore stops it.
     */
    protected static HttpServer serve(final Function<String, String> answer) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String body = answer.apply(exchange.getRequestURI().getPath());
            byte[] bytes = body == null ? new byte[0] : body.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        server.start();
        System.setProperty("stub.url", "http://127.0.0.1:" + server.getAddress().getPort());
        return server;
    }

    /** Sends the app's requests to the stand-in server again and stops the test's server. */
    protected static void restore(HttpServer server) {
        System.setProperty("stub.url", StubServer.start());
        server.stop(0);
    }

    /** Runs the main looper, with its clock, until the condition holds; fails after 10 s. */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 500; i++) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("condition not reached");
    }

    /** Waits until the image view shows what the app loaded into it. */
    protected static void waitForImage(final View image) throws Exception {
        waitFor(() -> ((ImageView) image).getDrawable() != null);
    }

    /** Lets pending requests answer when a test expects nothing to change. */
    protected static void settle() throws Exception {
        for (int i = 0; i < 25; i++) {
            Thread.sleep(20);
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    /** The list's row at the position, scrolled into view. */
    protected static View row(final RecyclerView list, final int position) throws Exception {
        list.scrollToPosition(position);
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Opens the drawer with the toolbar icon and returns its row at the position. */
    protected static View drawerRow(Activity main, int position) throws Exception {
        main.findViewById(R.id.toolbar_right_icon).performClick();
        return row((RecyclerView) main.findViewById(R.id.slider_recycler_view), position);
    }

    protected static void tapDrawerRow(Activity main, int position) throws Exception {
        drawerRow(main, position).performClick();
        settle();
    }

    protected static <T extends Activity> T launch(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Starts the activity that the given one started, as the system would. */
    protected static Activity follow(Activity from) throws Exception {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("no activity started by " + from, next);
        return launch(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next);
    }

    /** The host's geocoder, answering for the zip codes of the stand-in server's data. */
    @Implements(Geocoder.class)
    public static class ShadowZipGeocoder {
        @Implementation
        protected List<Address> getFromLocationName(String name, int maxResults) {
            List<Address> result = new ArrayList<>();
            JsonObject zips = JsonParser.parseReader(new InputStreamReader(
                    StubServer.class.getResourceAsStream("/stubdata/zips.json"))).getAsJsonObject();
            JsonElement zip = zips.get(name.substring(0, Math.min(5, name.length())));
            if (zip != null) {
                Address address = new Address(Locale.US);
                address.setLatitude(zip.getAsJsonObject().get("lat").getAsDouble());
                address.setLongitude(zip.getAsJsonObject().get("lng").getAsDouble());
                result.add(address);
            }
            return result;
        }
    }
}
