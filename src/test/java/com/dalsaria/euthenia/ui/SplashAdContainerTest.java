/*
 * Drives the splash container from DalsariaAdManager against AdServerStub and records each
 * listener callback in events. startWithStoredAd opens a first container, which fails because
 * nothing is stored yet but fetches the materials. It waits for the SDK to go idle, then opens a
 * second container on a new activity, where the stored ad displays. The main looper's clock is
 * moved forward with idleFor to run the countdown. Keys are dispatched through the activity.
 * Reports are checked on the server the same way as in the loader tests.
 */
package com.dalsaria.euthenia.ui;

import static com.dalsaria.euthenia.AdsTestSupport.await;
import static com.dalsaria.euthenia.AdsTestSupport.resultsSince;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalsaria.euthenia.AdsTestSupport;
import com.dalsaria.euthenia.manager.DalsariaAdManager;
import com.dalsaria.euthenia.manager.OnAdDisplayListener;
import com.dalsaria.euthenia.stub.AdServerStub;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.ServerSocket;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class SplashAdContainerTest {

    /**
     * Callbacks may run on threads other than the test thread, so a copy-on-write list lets them
     * add entries while the test reads.
     */
    private final List<String> events = new CopyOnWriteArrayList<>();
    private AdServerStub server;
    private long start;

    @Before
    public void setUp() throws Exception {
        // The SDK is reset with no application context. Each container is created from an activity
        // instead.
        server = AdsTestSupport.startServer(null);
        start = System.currentTimeMillis();
    }

    @After
    public void tearDown() throws Exception {
        AdsTestSupport.stopServer(server);
    }

    @Test
    public void splashShowsImageCountsDownAndFinishes() throws Exception {
        Activity activity = startWithStoredAd();
        SplashAdContainer container = container(activity);
        // Child 0 is the ad image and child 1 the countdown text.
        assertNotNull(((ImageView) container.getChildAt(0)).getDrawable());
        assertEquals("3s", countdown(container));

        // After one second the countdown text also carries a skip hint. Two more seconds end the
        // three-second display.
        advance(1);
        assertEquals("2s | 返回键跳过", countdown(container));
        advance(2);

        assertEquals(Arrays.asList("displaying", "finished", "closed"), events);
        // Once closed, the container is gone from the activity's content view.
        assertNull(container(activity));
        await("show reported", () -> resultsSince(server, start).size() == 1);
        assertEquals(0, resultsSince(server, start).get(0).getInt("istriggered"));
        assertEquals(101, resultsSince(server, start).get(0).getLong("placementid"));
    }

    @Test
    public void centerTriggersTheAdAndReportsAClick() throws Exception {
        Activity activity = startWithStoredAd();

        press(activity, KeyEvent.KEYCODE_DPAD_CENTER);

        assertEquals(Arrays.asList("displaying", "triggered", "closed"), events);
        assertNull(container(activity));
        await("click reported", () -> resultsSince(server, start).size() == 1);
        assertEquals(1, resultsSince(server, start).get(0).getInt("istriggered"));
        await("click link pinged", () -> server.monitorHits.contains("/monitor/click?placement=101"));
    }

    @Test
    public void backSkipsOnlyOnceSkipTimeHasPassed() throws Exception {
        Activity activity = startWithStoredAd();

        // A back press before the skip time does nothing: only the display event is recorded and
        // the container stays.
        press(activity, KeyEvent.KEYCODE_BACK);
        assertEquals(Arrays.asList("displaying"), events);
        assertNotNull(container(activity));

        advance(1);
        press(activity, KeyEvent.KEYCODE_BACK);
        assertEquals(Arrays.asList("displaying", "skipped", "closed"), events);
        assertNull(container(activity));
    }

    @Test
    public void failsAndClosesWithNothingStoredAndNoServer() throws Exception {
        String closed;
        try (ServerSocket socket = new ServerSocket(0)) {
            closed = "http://127.0.0.1:" + socket.getLocalPort();
        }
        // Every SDK address points at a port with nothing listening, so no materials can be
        // fetched.
        for (String property : AdsTestSupport.ADDRESS_PROPERTIES) {
            System.setProperty(property, closed);
        }
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        open(activity);
        await("container closed", () -> events.contains("closed"));

        // Exactly two events: the failure, then the close.
        assertEquals(2, events.size());
        assertEquals("failed", events.get(0));
        assertNull(container(activity));
    }

    /** The first start stores the stand-in's materials (nothing to show yet); the second shows them. */
    private Activity startWithStoredAd() throws Exception {
        open(Robolectric.buildActivity(Activity.class).setup().get());
        await("first start ends", () -> events.contains("closed"));
        // Nothing was stored before this first start, so it fails. Its fetched materials are kept
        // for the second start.
        assertEquals("failed", events.get(0));
        // Lets the first start's downloads and storage finish before the second start looks for a
        // stored ad.
        AdsTestSupport.awaitIdle();
        // Cleared so that assertions see only the second start's events.
        events.clear();

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        open(activity);
        await("ad shown", () -> events.contains("displaying"));
        return activity;
    }

    /** As MainActivity and HomeActivity do. */
    private void open(Activity activity) {
        IAdContainer container = DalsariaAdManager.getInstance().createSplashAdContainer(activity);
        container.setOnAdDisplayListener(new OnAdDisplayListener() {
            @Override
            public void onDisplaying() {
                events.add("displaying");
            }

            @Override
            public void onFailed(Throwable throwable) {
                events.add("failed");
            }

            @Override
            public void onFinished() {
                events.add("finished");
            }

            @Override
            public void onClosed() {
                events.add("closed");
            }

            @Override
            public void onTerminated() {
                events.add("terminated");
            }

            @Override
            public void onSkipped() {
                events.add("skipped");
            }

            @Override
            public void onTriggered() {
                events.add("triggered");
            }
        });
        container.open();
    }

    private static SplashAdContainer container(Activity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        // Returns the first SplashAdContainer among the content view's direct children, or null
        // when none is attached.
        for (int i = 0; i < content.getChildCount(); i++) {
            if (content.getChildAt(i) instanceof SplashAdContainer) {
                return (SplashAdContainer) content.getChildAt(i);
            }
        }
        return null;
    }

    private static String countdown(SplashAdContainer container) {
        return ((TextView) container.getChildAt(1)).getText().toString();
    }

    private static void advance(int seconds) {
        // Moves the main looper's clock forward and runs every task that falls due within that
        // time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    private static void press(Activity activity, int keyCode) {
        // Both the down and the up event are sent. The idle afterwards runs any work they posted.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
