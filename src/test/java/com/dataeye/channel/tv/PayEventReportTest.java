/*
 * Checks that events reported through b.a reach a local ReportServer decoded, with the request,
 * device and session sections all filled in. setUp starts the server, points the
 * "dataeye.report.url" system property at its url and gives the device the secure ANDROID_ID
 * "tv-box-1", so the reported device id can be checked. tearDown stops the server after each test.
 * Each test sends one or more events, then reads the reports back in send order with server.next,
 * passing a 10000 wait limit for each.
 */
package com.dataeye.channel.tv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.os.Build;
import android.provider.Settings;

import com.dataeye.channel.model.EventRecord;
import com.dataeye.channel.stub.ReportServer;

import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PayEventReportTest {
    private ReportServer server;

    @Before
    public void setUp() throws Exception {
        server = new ReportServer();
        // Set before any b.a call in the test, so that this test's reports are sent to this server
        // instance.
        System.setProperty("dataeye.report.url", server.url());
        // Both device.deviceId and session.deviceId are asserted against this value, so a change
        // here must also change those assertions.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "tv-box-1");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void eventWithoutParametersArrivesDecoded() throws Exception {
        // Read before the event is sent, so the record's timestamp can be bounded from below, as
        // in record.time >= before.
        long before = System.currentTimeMillis();
        b.a("event_id_quit_yes");

        ReportServer.Report report = server.next(10000);
        assertNotNull(report);
        assertEquals("event_id_quit_yes", report.request.eventName);
        assertEquals("DBTv", report.request.channelCode);
        assertEquals(1, report.request.records.size());
        EventRecord record = (EventRecord) report.request.records.get(0);
        assertEquals("event_id_quit_yes", record.name);
        // An event sent without parameters still carries an empty property map on its record.
        assertEquals(0, record.properties.size());
        assertEquals(true, record.time >= before);
        // The request's top-level properties field stays null, unlike the record's map, which is
        // empty.
        assertNull(report.request.properties);

        assertEquals("tv-box-1", report.device.deviceId);
        assertEquals(Build.MODEL, report.device.model);
        assertEquals(Build.VERSION.SDK_INT, report.device.level);
        assertEquals("830220000", report.session.appKey);
        assertEquals("tv-box-1", report.session.deviceId);
        // The session token and the request's sessionId must be the same value.
        assertEquals(report.request.sessionId, report.session.token);
    }

    @Test
    public void eventWithParametersArrivesDecodedInTheSameSession() throws Exception {
        Map<String, String> params = new HashMap<>();
        params.put("product", "VIP 月卡");
        params.put("price", "6");
        b.a("event_id_coin_exposure", params);
        b.a("event_id_pay");

        ReportServer.Report first = server.next(10000);
        ReportServer.Report second = server.next(10000);
        assertNotNull(second);
        assertEquals("event_id_coin_exposure", first.request.eventName);
        // The whole parameter map, the non-ASCII value included, must come back equal after
        // decoding, so no entry may be dropped or re-encoded.
        assertEquals(params, ((EventRecord) first.request.records.get(0)).properties);
        assertEquals("event_id_pay", second.request.eventName);
        // Two consecutive b.a calls share one session id. The reports also arrive in send order,
        // because first is expected to be the coin-exposure event.
        assertEquals(first.request.sessionId, second.request.sessionId);
        assertEquals("tv-box-1", first.device.deviceId);
    }
}
