package com.dalsaria.euthenia;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;

import com.dalsaria.euthenia.core.module.task.pool.TaskExecutors;
import com.dalsaria.euthenia.database.DatabasePathConfig;
import com.dalsaria.euthenia.database.DowngradeState;
import com.dalsaria.euthenia.manager.DalsariaAdManager;
import com.dalsaria.euthenia.stub.AdServerStub;

import org.json.JSONObject;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * Per test: a fresh ad server stand-in with the SDK's addresses pointed at it, the SDK's process
 * state (context, database, downgrade) reset to a new process's.
 */
public final class AdsTestSupport {

    public static final String[] ADDRESS_PROPERTIES = {
            "euthenia.materials.url", "euthenia.expiry.url", "euthenia.result.host", "euthenia.monitor.url", "euthenia.disk.url"};

    private AdsTestSupport() {
    }

    public static AdServerStub startServer(Context context) throws Exception {
        AdServerStub server = AdServerStub.start();
        String base = server.baseUrl();
        System.setProperty("euthenia.materials.url", base + "/dbGold/v1/getMaterials.do");
        System.setProperty("euthenia.expiry.url", base + "/dbGold/v1/getExpiryDate.do");
        System.setProperty("euthenia.result.host", base);
        System.setProperty("euthenia.monitor.url", base + "/gold/v1/monitorStatisticsResult.do");
        System.setProperty("euthenia.disk.url", base + "/gold/v1/diskAuth.do");
        resetSdk(context);
        return server;
    }

    public static void stopServer(AdServerStub server) throws Exception {
        server.stop();
        // Passing null leaves no context behind for the next test.
        resetSdk(null);
    }

    /** A new process: the given context (null: none yet), no open database, not downgraded. */
    public static void resetSdk(Context context) throws Exception {
        // Closing and clearing happen under the DatabasePathConfig class lock. This only holds off
        // SDK code that locks the same class.
        synchronized (DatabasePathConfig.class) {
            DatabasePathConfig open = (DatabasePathConfig) field(DatabasePathConfig.class, "instance").get(null);
            if (open != null) {
                // Closed before the field is cleared, so no open handle is dropped.
                open.database.close();
            }
            field(DatabasePathConfig.class, "instance").set(null, null);
        }
        // Private statics are set by reflection, so renaming these fields breaks the tests at run
        // time, not at compile time.
        field(DowngradeState.class, "downgraded").set(null, false);
        field(DalsariaAdManager.class, "applicationContext").set(DalsariaAdManager.getInstance(), context);
    }

    /**
     * The results reported since the given time. The SDK's report threads live as long as the
     * process (the test JVM), so a result left from an earlier test may still arrive.
     */
    public static List<JSONObject> resultsSince(AdServerStub server, long since) {
        List<JSONObject> results = new ArrayList<>();
        for (JSONObject result : server.results) {
            // displaytime is compared in milliseconds with the test's start, so results sent
            // earlier are left out.
            if (result.optLong("displaytime") >= since) {
                results.add(result);
            }
        }
        return results;
    }

    /** The monitor results about links of this server (not of an earlier test's). */
    public static List<Map<String, String>> monitorResults(AdServerStub server) {
        List<Map<String, String>> results = new ArrayList<>();
        for (Map<String, String> result : server.monitorResults) {
            // String.valueOf turns a missing monitor into "null", which never matches the base
            // URL.
            if (String.valueOf(result.get("monitor")).startsWith(server.baseUrl())) {
                results.add(result);
            }
        }
        return results;
    }

    /** Runs the main thread's tasks until the condition holds (15 s at most). */
    public static void await(String what, Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.call()) {
            // The deadline is checked only between tries, so a slow condition call can run past 15
            // s.
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            // Robolectric's main looper runs posted tasks only when idled, so each pass drains it
            // before checking again.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // A last idle runs main-thread tasks that were posted just as the condition became true.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits until the SDK's workers and the main thread have had nothing to run for a while. */
    public static void awaitIdle() throws Exception {
        // Throws ClassCastException if TaskExecutors.DEFAULT is not a ThreadPoolExecutor. Both
        // pool counts are approximate.
        final ThreadPoolExecutor pool = (ThreadPoolExecutor) TaskExecutors.DEFAULT;
        final long[] last = {-1};
        await("the SDK's tasks", () -> {
            long done = pool.getCompletedTaskCount();
            // Quiet needs two passes in a row with the same completed count, every submitted task
            // done and the main looper idle. For example, 5 completed on both passes with 5
            // submitted.
            boolean quiet = done == last[0] && pool.getTaskCount() == done && shadowOf(Looper.getMainLooper()).isIdle();
            last[0] = done;
            return quiet;
        });
    }

    /** Lets the SDK's threads and the main thread run for a while. */
    public static void settle(long millis) throws Exception {
        long end = System.currentTimeMillis() + millis;
        // Unlike await, this has no condition and always runs for the full time.
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    public static SQLiteDatabase database() {
        return DatabasePathConfig.getInstance().database;
    }

    private static Field field(Class<?> owner, String name) throws Exception {
        Field field = owner.getDeclaredField(name);
        // setAccessible lets private fields be read and written.
        field.setAccessible(true);
        return field;
    }
}
