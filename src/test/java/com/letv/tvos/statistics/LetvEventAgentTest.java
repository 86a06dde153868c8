/*
 * Robolectric tests drive LetvEventAgent's static API against a local ReportServer and check both
 * what reaches the server and the rows left in the SQLite file letv_statistics.db. setUp points
 * the system property "letv.report.url" at a new server and resets the agent's static state
 * through reflection, so each test starts as a fresh process would. tearDown waits for uploads
 * still running, stops the server, restores the default uncaught-exception handler and shuts down
 * the TaskManager executor. Tests sync with the agent's background work by running the main looper
 * (idle), by draining AsyncTask's serial executor and by polling a condition for up to 20 s
 * (waitFor).
 */
package com.letv.tvos.statistics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Looper;

import com.letv.tvos.statistics.application.database.EventDatabase;
import com.letv.tvos.statistics.model.CrashEvent;
import com.letv.tvos.statistics.model.CustomEvent;
import com.letv.tvos.statistics.model.Event;
import com.letv.tvos.statistics.stub.ReportServer;
import com.letv.tvos.statistics.task.TaskManager;
import com.letv.tvos.statistics.util.Common;
import com.letv.tvos.statistics.util.DeviceUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class LetvEventAgentTest {
    /**
     * Milliseconds in one day, 86,400,000, used to date events one and three days back.
     */
    private static final long DAY = 24 * 60 * 60 * 1000L;

    private Application app;
    private ReportServer server;
    /**
     * The default uncaught-exception handler found before the test; the crash test replaces it, so
     * tearDown puts this one back.
     */
    private Thread.UncaughtExceptionHandler systemHandler;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        systemHandler = Thread.getDefaultUncaughtExceptionHandler();
        // The report address is read once per run, so every test's server takes the port it names.
        String base = System.getProperty("letv.report.url", "");
        server = new ReportServer(base.startsWith("http://127.0.0.1:") ? Integer.parseInt(base.substring(17)) : 0);
        System.setProperty("letv.report.url", server.url());
        freshAgent();
    }

    @After
    public void tearDown() throws Exception {
        // Let uploads still on their way end in this test, not in the next one.
        for (int i = 0; i < 3; i++) {
            drainHttpTasks();
            waitFor("the last upload", () -> manager().canSend);
        }
        server.stop();
        Thread.setDefaultUncaughtExceptionHandler(systemHandler);
        // Runs after the server stops, so no scheduled task starts another upload into the next
        // test.
        stopScheduler();
    }

    @Test
    public void onEventIsStoredThenUploadedAndDeletedOnTheServersAnswer() throws Exception {
        // More than 50 events in memory move to the database.
        for (int i = 0; i <= 50; i++) {
            LetvEventAgent.onEvent(app, "song_play", Collections.singletonMap("song", "s" + i));
        }
        idle();
        assertEquals(51, rows("cevent").size());

        LetvEventAgent.flush(app);
        // Waiting for canSend as well as the 51 events lets the agent handle the answer before the
        // rows are checked.
        waitFor("the batch", () -> server.events("cevents").size() == 51 && manager().canSend);

        Map<String, String> sent = server.events("cevents").get(0);
        assertEquals("song_play", sent.get("eid"));
        // The ep field holds the event's parameter map as JSON; the message argument shows the
        // whole ep string if the check fails.
        assertTrue(sent.get("ep"), sent.get("ep").contains("\"song\":\"s"));
        assertEquals(0, rows("cevent").size());
    }

    @Test
    public void uploadKeepsTheEventsWhenTheServerCannotBeReached() throws Exception {
        // With the server down, the event is still saved, and the failed send must leave the
        // database row in place.
        server.stop();
        LetvEventAgent.onEvent(app, "song_play");
        savePending();
        assertEquals(1, rows("cevent").size());

        LetvEventAgent.flush(app);
        waitFor("the failed upload", () -> manager().retryCount == 1 && manager().canSend);

        assertEquals(1, rows("cevent").size());
    }

    @Test
    public void theLaunchPolicySendsTheStoredEventsAtStartBatchAfterBatch() throws Exception {
        LetvEventAgent.setDefaultReportPolicy(app, LetvEventAgent.REPORT_POLICY_LAUNCH);
        // 501 rows means one full batch of 500 and a second batch holding the last event.
        storeEarlierEvents(501);

        LetvEventAgent.onEvent(app, "start");

        waitFor("both batches", () -> rows("cevent").isEmpty() && manager().canSend);
        assertEquals(2, server.batches().size());
        assertEquals(500, ((List<?>) server.batches().get(0).get("cevents")).size());
        assertEquals(501, server.events("cevents").size());
    }

    @Test
    public void theLaunchPolicyTriesAFailedSendThreeTimesAndKeepsTheEvents() throws Exception {
        LetvEventAgent.setDefaultReportPolicy(app, LetvEventAgent.REPORT_POLICY_LAUNCH);
        storeEarlierEvents(1);
        server.stop();

        LetvEventAgent.onEvent(app, "start");

        waitFor("three failed sends", () -> manager().retryCount == 3 && manager().canSend);
        // The pause and the second drain give a fourth attempt time to appear, so the count of 3
        // shows the retries stop there.
        Thread.sleep(300);
        drainHttpTasks();
        assertEquals(3, manager().retryCount);
        assertEquals(1, rows("cevent").size());
    }

    @Test
    public void resumePauseAndPageCallsWriteSessionAndPageEvents() throws Exception {
        // The agent names an activity's page by its class name, so the expected rows are built
        // from it.
        Activity activity = Robolectric.buildActivity(Activity.class).create().get();
        String activityPage = activity.getClass().getName();

        LetvEventAgent.onResume(activity);
        String session = Common.sessionId;
        LetvEventAgent.onPageStart("detail");
        LetvEventAgent.onPageEnd("detail");
        LetvEventAgent.onPause(activity);
        savePending();

        // A new session stores its startup at once and sends it.
        waitFor("the startup upload", () -> server.events("startups").size() == 1 && manager().canSend);
        assertEquals(session, server.events("startups").get(0).get("sid"));

        // Rows are written in no fixed order, so each becomes "previous>page:type" and the list is
        // sorted; every page change appears once with type 0 and once with type 1.
        List<String> pages = new ArrayList<>();
        for (ContentValues row : rows("redirect")) {
            assertEquals(session, row.getAsString("sessionID"));
            pages.add(row.getAsString("perPageName") + ">" + row.getAsString("pageName") + ":" + row.getAsString("type"));
        }
        Collections.sort(pages);
        assertEquals(Arrays.asList(activityPage + ">detail:0", activityPage + ">detail:1",
                "root>" + activityPage + ":0", "root>" + activityPage + ":1"), pages);

        List<ContentValues> durations = rows("startupdurs");
        assertEquals(1, durations.size());
        assertEquals(session, durations.get(0).getAsString("sessionID"));
    }

    @Test
    public void aSessionContinuesWithinItsTimeoutAndRenewsAfterIt() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).create().get();
        LetvEventAgent.onResume(activity);
        String first = Common.sessionId;
        LetvEventAgent.onPause(activity);

        LetvEventAgent.onResume(activity);
        assertEquals(first, Common.sessionId);
        LetvEventAgent.onPause(activity);

        // A continue time of 0 together with the 5 ms sleep makes the next resume fall outside the
        // session, so a new session id is made.
        new LetvEventAgent().setSessionContinueMillis(0);
        Thread.sleep(5);
        LetvEventAgent.onResume(activity);
        assertNotEquals(first, Common.sessionId);
        idle();
        drainHttpTasks();
        // The second startup may already be on the server or still in the table, so both are
        // counted.
        waitFor("both startups", () -> server.events("startups").size() + rows("startups").size() == 2);
    }

    @Test
    public void reportErrorWritesCrashEvents() throws Exception {
        LetvEventAgent.reportError(app, new IllegalStateException("disk full"));
        LetvEventAgent.reportError(app, "player stalled");
        savePending();

        List<ContentValues> crashes = rows("crashLogs");
        assertEquals(2, crashes.size());
        // The two rows come back in no fixed order; the string report is the one named
        // "unknowException", so the other row is the exception.
        ContentValues exception = crashes.get(0).getAsString("exceptionName").equals("unknowException") ? crashes.get(1) : crashes.get(0);
        ContentValues message = exception == crashes.get(0) ? crashes.get(1) : crashes.get(0);
        assertEquals("java.lang.IllegalStateException", exception.getAsString("exceptionName"));
        assertTrue(exception.getAsString("exceptionStack").contains("disk full"));
        assertEquals("unknowException", message.getAsString("exceptionName"));
        assertEquals("player stalled", message.getAsString("exceptionStack"));
    }

    @Test
    public void anUncaughtExceptionWritesACrashEventAndGoesOnToTheSystemHandler() throws Exception {
        AtomicReference<Throwable> passedOn = new AtomicReference<>();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> passedOn.set(e));
        // The first event, run through the looper, sets the agent up before the thread dies.
        LetvEventAgent.onEvent(app, "song_play");
        idle();

        IllegalStateException crash = new IllegalStateException("decoder died");
        // The uncaught exception goes to the default handler on the dying thread, and join returns
        // only after that, so the crash row can be read at once with no savePending.
        Thread thread = new Thread(() -> {
            throw crash;
        });
        thread.start();
        thread.join();

        List<ContentValues> crashes = rows("crashLogs");
        assertEquals(1, crashes.size());
        // An uncaught crash is stored under the exception's toString, here
        // "java.lang.IllegalStateException: decoder died", unlike reportError, which stores only
        // the class name.
        assertEquals(crash.toString(), crashes.get(0).getAsString("exceptionName"));
        assertTrue(crashes.get(0).getAsString("exceptionStack").contains("decoder died"));
        assertSame(crash, passedOn.get());
    }

    @Test
    public void updateOnlineConfigSetsTheReportInterval() throws Exception {
        server.setLogInterval(90);
        LetvEventAgent.updateOnlineConfig(app);

        // An interval of 90 from the server becomes 90 × 1000 = 90000 ms both in StatisticsConfig
        // and in the shared preferences.
        waitFor("the config answer", () -> StatisticsConfig.reportIntervalMillis == 90000L);
        assertEquals(90000L, app.getSharedPreferences("com_letv_statistics_config.xml", 0)
                .getLong("reportTimeIntervalServer", 0));
        Map<?, ?> urls = (Map<?, ?>) server.configRequests().get(0).get("urls");
        // The config request lists the agent's upload addresses; the batch address is the report
        // URL plus "/log/batch".
        assertEquals(server.url() + "/log/batch", urls.get("batch"));
    }

    @Test
    public void theTimeProofCorrectsTheEventsTimes() throws Exception {
        // One hour, 3,600,000 ms, by which the server's clock runs ahead of the device.
        long ahead = 60 * 60 * 1000L;
        server.setClockOffset(ahead);
        LetvEventAgent.onEvent(app, "open");
        Event early = manager().pendingEvents.get(0);
        // The event comes before any server time has arrived, so its proof time is still 0.
        assertEquals(0L, early.getProofTime());

        // The proof time of the event already in memory changes once the server time comes in.
        waitFor("the server time", () -> early.getProofTime() != 0L);
        LetvEventAgent.onEvent(app, "later");
        savePending();

        List<ContentValues> rows = rows("cevent");
        assertEquals(2, rows.size());
        for (ContentValues row : rows) {
            long shift = row.getAsLong("proofTime") - row.getAsLong("deviceTime");
            // Both rows, the one corrected later and the one written after the proof, must be
            // shifted by about an hour; 5 s allows for the time between calls.
            assertTrue(row.getAsString("eventID") + " shifted " + shift, Math.abs(shift - ahead) < 5000);
        }
    }

    @Test
    public void theStartClearsEventsOlderThanTwoDays() throws Exception {
        long now = System.currentTimeMillis();
        CustomEvent old = new CustomEvent(0, "s0", "old", 0, null, null);
        // Three days old, past the two-day limit; the event one day old must survive.
        old.setDeviceTime(now - 3 * DAY);
        CustomEvent recent = new CustomEvent(0, "s0", "recent", 0, null, null);
        recent.setDeviceTime(now - DAY);
        CrashEvent oldCrash = new CrashEvent(0, "s0", "E", "stack");
        oldCrash.setDeviceTime(now - 3 * DAY);
        EventDatabase.getInstance(app).saveEvents(Arrays.asList(old, recent, oldCrash));
        // Only the two custom events go to cevent; the crash goes to crashLogs.
        assertEquals(2, rows("cevent").size());

        LetvEventAgent.onEvent(app, "start");

        // After the start, only "recent" remains in cevent and the three-day-old crash is gone
        // from crashLogs.
        waitFor("the clean-up", () -> rows("cevent").size() == 1 && rows("crashLogs").isEmpty());
        assertEquals("recent", rows("cevent").get(0).getAsString("eventID"));
    }

    // ---- helpers ----

    private static EventManager manager() {
        try {
            // The agent's EventManager sits in a private static field with that spelling, so it is
            // read by reflection; a missing field fails the test.
            return (EventManager) field(LetvEventAgent.class, "eventMangaer").get(null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** What the agent's 15 s tick does: moves the events waiting in memory to the database. */
    private static void savePending() {
        manager().saveEvents();
        // Running the looper lets work posted by saveEvents finish before the tables are read.
        idle();
    }

    /** Events a previous run of the app left in the database. */
    private void storeEarlierEvents(int count) {
        List<Event> events = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            events.add(new CustomEvent(0, "earlier", "e" + i, 0, null, null));
        }
        EventDatabase.getInstance(app).saveEvents(events);
        assertEquals(count, rows("cevent").size());
    }

    private static void idle() {
        // Runs every task posted to the Robolectric main looper up to now.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits until the HTTP tasks queued so far have run their background part. */
    private static void drainHttpTasks() throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        // The serial executor runs tasks one after another, so this countdown runs only after
        // every HTTP task queued before it; idle then runs what those tasks posted back to the
        // main thread.
        AsyncTask.SERIAL_EXECUTOR.execute(done::countDown);
        assertTrue(done.await(20, TimeUnit.SECONDS));
        idle();
    }

    private static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        // Polls every 20 ms for 20 s, running the main looper before each check so main-thread
        // callbacks can change the condition.
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            Thread.sleep(20);
        }
    }

    private List<ContentValues> rows(String table) {
        List<ContentValues> rows = new ArrayList<>();
        // Opens the database file read-only by its path, apart from EventDatabase's own
        // connection, and closes it in the finally block; the table names come only from this
        // class.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(app.getDatabasePath("letv_statistics.db").getPath(),
                null, SQLiteDatabase.OPEN_READONLY);
        try (Cursor cursor = db.rawQuery("SELECT * FROM " + table, null)) {
            while (cursor.moveToNext()) {
                ContentValues row = new ContentValues();
                DatabaseUtils.cursorRowToContentValues(cursor, row);
                rows.add(row);
            }
        } finally {
            db.close();
        }
        return rows;
    }

    /** The agent as a new process has it: its singletons and clock proof start empty. */
    private static void freshAgent() throws Exception {
        // The old executor has to be shut down first, because stopScheduler finds it through
        // TaskManager's instance, which the next line clears.
        stopScheduler();
        field(TaskManager.class, "instance").set(null, null);
        field(EventDatabase.class, "instance").set(null, null);
        field(DeviceUtil.class, "timeProofed").set(null, false);
        field(DeviceUtil.class, "timeDifference").set(null, 0L);
        DeviceUtil.setTimeProofListener(null);
        // With no session id, the next onResume starts a new session.
        Common.sessionId = null;
        // Restores the 30 s session timeout, since one test shortens the session time.
        EventManager.sessionTimeout = 30000L;
        // A new EventManager drops the events, retry count and send state left by the previous
        // test.
        field(LetvEventAgent.class, "eventMangaer").set(null, new EventManager());
    }

    private static void stopScheduler() throws Exception {
        Object scheduler = field(TaskManager.class, "instance").get(null);
        // There is no TaskManager instance yet when no task has been scheduled; shutdownNow also
        // interrupts tasks that are running.
        if (scheduler != null) {
            ((ScheduledThreadPoolExecutor) field(TaskManager.class, "executor").get(scheduler)).shutdownNow();
        }
    }

    private static Field field(Class<?> type, String name) throws NoSuchFieldException {
        Field field = type.getDeclaredField(name);
        // The fields read and set here are private, so access checks are turned off for them.
        field.setAccessible(true);
        return field;
    }
}
