/*
 * Drives AdvertisementLoader against a fresh AdServerStub that AdsTestSupport starts for each
 * test. refresh asks for one position's materials, waits for the server to see that request, then
 * waits until the SDK's workers and the main thread go quiet. load asks for a placement and waits
 * for the callback to hand back the placement or an error. Assertions read the SDK's SQLite tables
 * through count and the requests the server recorded. closedAddress stands for a server that
 * cannot be reached. Result and monitor checks wait until the server has seen the reports and the
 * matching rows are deleted.
 */
package com.dalsaria.euthenia.advertisement.cache;

import static com.dalsaria.euthenia.AdsTestSupport.await;
import static com.dalsaria.euthenia.AdsTestSupport.database;
import static com.dalsaria.euthenia.AdsTestSupport.monitorResults;
import static com.dalsaria.euthenia.AdsTestSupport.resultsSince;
import static com.dalsaria.euthenia.AdsTestSupport.settle;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.database.Cursor;
import android.database.DatabaseUtils;

import com.dalsaria.euthenia.AdsTestSupport;
import com.dalsaria.euthenia.core.ad.event.AdShowEvent;
import com.dalsaria.euthenia.core.ad.request.AdRequest;
import com.dalsaria.euthenia.core.callback.AsyncCallback;
import com.dalsaria.euthenia.core.common.exception.FreqLimitException;
import com.dalsaria.euthenia.model.AdPlacement;
import com.dalsaria.euthenia.model.Monitor;
import com.dalsaria.euthenia.stub.AdServerStub;
import com.dalsaria.euthenia.util.media.cache.MediaCache;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.net.ServerSocket;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class AdvertisementLoaderTest {

    private AdServerStub server;
    private AdvertisementLoader loader;
    /**
     * Taken after the server starts. resultsSince keeps only results with a displaytime at or
     * after this moment, which filters out reports from earlier tests' long-lived threads.
     */
    private long start;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        server = AdsTestSupport.startServer(app);
        loader = new AdvertisementLoader();
        start = System.currentTimeMillis();
    }

    @After
    public void tearDown() throws Exception {
        // Besides stopping the server, this closes the SDK's database and clears its context, so
        // the next test starts as a new process.
        AdsTestSupport.stopServer(server);
    }

    @Test
    public void materialRefreshStoresPlacementsAndMedia() throws Exception {
        refresh(1);

        // The position from the AdRequest reaches the server as the string "1".
        assertEquals("1", server.materialRequests.get(0).get("adposition"));
        assertNotNull("signed key", server.materialRequests.get(0).get("key"));
        // count appends its argument to "select count(*) from ", so a table name may carry a where
        // clause, as on the line after the next.
        assertEquals(2, count("ad_placement"));
        assertEquals(2, count("advertisement"));
        assertEquals(1, count("monitor where placement_id = 101"));
        String mediaUrl = DatabaseUtils.stringForQuery(database(), "select ad_media_url from ad_content where adid = 1", null);
        assertEquals(server.baseUrl() + "/media/splash.png", mediaUrl);
        // The media file was downloaded and cached under its URL with the same bytes as the test
        // resource.
        assertArrayEquals(resource("ads/splash.png"), MediaCache.disk.get(mediaUrl));
    }

    @Test
    public void loadReturnsAvailablePlacementUntilDailyCap() throws Exception {
        refresh(1);

        // 102 comes first by presentation time, but its ad's date window is past.
        AdPlacement placement = (AdPlacement) load(1);
        assertEquals(Long.valueOf(101), placement.placementId);
        assertEquals(Long.valueOf(1), placement.advertisement.adId);
        assertEquals(1, placement.advertisement.contents.size());
        assertEquals(1, placement.monitors.size());

        // Ad 1 may show twice a day; a click counts as a show.
        loader.transmitAdCompleted2(new AdShowEvent(placement), false);
        assertTrue(load(1) instanceof AdPlacement);
        loader.transmitAdCompleted2(new AdShowEvent(placement), true);
        // One show plus one click gives daily_freq_count 2, which reaches the cap of two.
        assertEquals(1, count("freq_control where adid = 1 and daily_freq_count = 2"));
        assertTrue(load(1) instanceof FreqLimitException);

        // A later refresh keeps the day's count.
        refresh(1);
        // A fresh material refresh does not reset freq_control, so the cap still applies.
        assertTrue(load(1) instanceof FreqLimitException);
    }

    @Test
    public void placementHeldByServerIsDropped() throws Exception {
        refresh(2);

        AdPlacement placement = (AdPlacement) load(2);
        // For position 2 the loader asked the server about ads 3 and 4 in one comma-separated
        // request.
        assertEquals("3,4", server.expiryRequests.get(0).get("adids"));
        assertEquals(Long.valueOf(202), placement.placementId);

        // The hold is stored: with the server unreachable the fallback still skips 201.
        System.setProperty("euthenia.expiry.url", closedAddress() + "/dbGold/v1/getExpiryDate.do");
        // The expiry check now fails to connect. The hold stored from the earlier answer still
        // keeps 201 out, so 202 is returned again.
        assertEquals(Long.valueOf(202), ((AdPlacement) load(2)).placementId);
    }

    @Test
    public void showAndClickReachServerAndRowsAreDeleted() throws Exception {
        refresh(1);
        AdPlacement placement = (AdPlacement) load(1);

        loader.transmitAdCompleted2(new AdShowEvent(placement), false);
        loader.transmitAdCompleted2(new AdShowEvent(placement), true);

        await("both results sent", () -> resultsSince(server, start).size() == 2);
        List<JSONObject> results = resultsSince(server, start);
        for (JSONObject result : results) {
            assertEquals(101, result.getLong("placementid"));
        }
        // Of the two results, only the click has istriggered 1. The show has 0, so the sum is 1.
        assertEquals(1, results.get(0).getInt("istriggered") + results.get(1).getInt("istriggered"));
        await("result rows deleted", () -> count("transmit_request") == 0);

        await("view and click links pinged", () -> server.monitorHits.containsAll(
                Arrays.asList("/monitor/view?placement=101", "/monitor/click?placement=101")));
        await("pings reported", () -> monitorResults(server).size() >= 2);
        // A link the server answered is reported with issucceed "0". The failing-link test below
        // expects "1".
        assertEquals("0", monitorResults(server).get(0).get("issucceed"));
        await("monitor rows deleted", () -> count("monitor_cache") == 0);
        // After a pause, each link has been hit exactly once, so a ping is not sent again once its
        // row is deleted.
        settle(500);
        assertEquals(1, Collections.frequency(server.monitorHits, "/monitor/view?placement=101"));
        assertEquals(1, Collections.frequency(server.monitorHits, "/monitor/click?placement=101"));
    }

    @Test
    public void resultIsKeptWhileServerCannotBeReached() throws Exception {
        refresh(1);
        AdPlacement placement = (AdPlacement) load(1);
        // With no monitors, only the result row is written, so the transmit_request count isolates
        // it.
        placement.monitors = Collections.<Monitor>emptyList();
        System.setProperty("euthenia.result.host", closedAddress());

        loader.transmitAdCompleted2(new AdShowEvent(placement), false);

        await("result row stored", () -> count("transmit_request") == 1);
        // After 1.5 s of failed sends the row is still kept and the server has received nothing.
        settle(1500);
        assertEquals(1, count("transmit_request"));
        assertTrue(resultsSince(server, start).isEmpty());
    }

    @Test
    public void failingMonitorLinkIsRetriedSixTimesThenDropped() throws Exception {
        refresh(1);
        AdPlacement placement = (AdPlacement) load(1);
        Monitor monitor = new Monitor();
        monitor.placementId = placement.placementId;
        // A link under the server's address that this test expects to fail on every try.
        monitor.viewUrl = server.baseUrl() + "/gone/view";
        placement.monitors = Collections.singletonList(monitor);

        loader.transmitAdCompleted2(new AdShowEvent(placement), false);

        // Each of the six failed tries is reported to the server before the row is dropped.
        await("six failed tries reported", () -> monitorResults(server).size() == 6);
        await("monitor row dropped", () -> count("monitor_cache") == 0);
        for (Map<String, String> report : monitorResults(server)) {
            assertEquals("1", report.get("issucceed"));
            assertEquals(server.baseUrl() + "/gone/view", report.get("monitor"));
        }
        settle(500);
        // No seventh try happens after the row is gone.
        assertEquals(6, monitorResults(server).size());
    }

    private void refresh(int position) throws Exception {
        // The size is taken first so the wait needs a new request, even when earlier refreshes
        // already recorded some.
        int before = server.materialRequests.size();
        loader.requestAdvertisement(new AdRequest(position));
        await("materials requested", () -> server.materialRequests.size() > before);
        // Waits until downloads and database writes started by the refresh have finished, so the
        // tables are complete.
        AdsTestSupport.awaitIdle();
    }

    /** The placement loaded for the position, or the error. */
    private Object load(int position) throws Exception {
        // Holds either the AdPlacement or the Throwable. await also runs the main looper's tasks,
        // so a callback posted there gets delivered.
        final AtomicReference<Object> result = new AtomicReference<>();
        loader.loadAdvertisement(new AdRequest(position), new AsyncCallback<AdPlacement>() {
            @Override
            public void onSuccess(AdPlacement data) {
                result.set(data);
            }

            @Override
            public void onError(Throwable t) {
                result.set(t);
            }
        });
        await("placement loaded", () -> result.get() != null);
        return result.get();
    }

    private static long count(String tableAndWhere) {
        // count(*) always returns one row. try-with-resources closes the cursor.
        try (Cursor cursor = database().rawQuery("select count(*) from " + tableAndWhere, null)) {
            cursor.moveToFirst();
            return cursor.getLong(0);
        }
    }

    private static String closedAddress() throws Exception {
        // Binds a free port and closes it at once, so the address normally has nothing listening
        // and connections are refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            return "http://127.0.0.1:" + socket.getLocalPort();
        }
    }

    private static byte[] resource(String name) throws Exception {
        // A missing resource gives null, and readAllBytes then throws NullPointerException.
        try (InputStream in = AdvertisementLoaderTest.class.getClassLoader().getResourceAsStream(name)) {
            return in.readAllBytes();
        }
    }
}
