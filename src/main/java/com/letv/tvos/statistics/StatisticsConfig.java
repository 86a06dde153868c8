/*
 * Holds the statistics report settings in static fields and saves them in the
 * com_letv_statistics_config.xml SharedPreferences file. loadConfig copies stored values into
 * reportPolicy and reportIntervalMillis, and a server-written value overrides a locally set one.
 * The save methods write those keys. fetchOnlineConfig requests a server config, and its
 * ConfigCallback stores the server interval.
 */
package com.letv.tvos.statistics;

import android.content.Context;
import android.content.SharedPreferences;

import com.letv.tvos.statistics.application.RequestExecutor;
import com.letv.tvos.statistics.application.network.IRequest;
import com.letv.tvos.statistics.application.network.ReportUrls;
import com.letv.tvos.statistics.application.network.RequestFactory;
import com.letv.tvos.statistics.model.ConfigurationModel;

import java.util.HashMap;

public final class StatisticsConfig {
    public static boolean debugMode = false;

    private static final String LOCAL_REPORT_INTERVAL = "reportTimeIntervalLocals";
    /**
     * Default is 5 * 60000 = 300000 ms; it is also the fallback when no interval is stored.
     */
    public static long reportIntervalMillis = 5 * 60000L;

    private static final String CONFIG_FILE = "com_letv_statistics_config.xml";
    private static final String LOCAL_REPORT_POLICY = "localReportPolicy";
    /**
     * Stays 1 until loadConfig replaces it.
     */
    public static int reportPolicy = 1;

    private static final String SERVER_REPORT_INTERVAL = "reportTimeIntervalServer";

    public StatisticsConfig() {
        super();
    }

    public static void loadConfig(Context context) {
        // Order of precedence: server policy, then local policy, then 2. Example: a local 3 with
        // no server entry gives 3, while a stored server value of 1 would give 1.
        int policy = 2;
        SharedPreferences sharedPreferences = context.getSharedPreferences(CONFIG_FILE, 0);
        if(sharedPreferences != null) {
            SharedPreferences value = context.getSharedPreferences(CONFIG_FILE, 0);
            policy = value != null ? value.getInt("localReportPolicy", policy) : policy;
            policy = sharedPreferences.getInt("serverReportPolicy", policy);
        }

        StatisticsConfig.reportPolicy = policy;
        // The interval follows the same order: server value, then local value, then the current
        // reportIntervalMillis. The 2 remains only if no preferences object is returned.
        long interval = 2;
        SharedPreferences sharedPreferences1 = context.getSharedPreferences(CONFIG_FILE, 0);
        if(sharedPreferences1 != null) {
            long localInterval = 2;
            SharedPreferences value1 = context.getSharedPreferences(CONFIG_FILE, 0);
            if(value1 != null) {
                localInterval = value1.getLong("reportTimeIntervalLocals", reportIntervalMillis);
            }

            interval = sharedPreferences1.getLong(SERVER_REPORT_INTERVAL, localInterval);

        }

        reportIntervalMillis = interval;
    }

    public static void saveReportPolicy(Context context, int policy) {
        saveConfig(context, LOCAL_REPORT_POLICY, policy);
    }

    /**
     * Both overloads log on a null context instead of throwing, and commit writes synchronously.
     */
    private static void saveConfig(Context context, String key, int value) {
        if(context != null) {
            SharedPreferences sharedPreferences = context.getSharedPreferences(CONFIG_FILE, 0);
            if(sharedPreferences != null) {
                SharedPreferences.Editor edit = sharedPreferences.edit();
                edit.putInt(key, value);
                edit.commit();
            }

            return;
        }

        Logger.error("LetvEventAgent", "context should not be null");
    }

    private static void saveConfig(Context context, String key, long value) {
        if(context != null) {
            SharedPreferences sharedPreferences = context.getSharedPreferences(CONFIG_FILE, 0);
            if(sharedPreferences != null) {
                SharedPreferences.Editor edit = sharedPreferences.edit();
                edit.putLong(key, value);
                edit.commit();
            }

            return;
        }

        Logger.error("LetvEventAgent", "context should not be null");
    }

    public static boolean isDebugMode() {
        return StatisticsConfig.debugMode;
    }

    public static void fetchOnlineConfig(Context context) {
        if(context != null) {
            // The three report URLs from ReportUrls are sent as the request parameters, and the
            // response goes to ConfigCallback.
            HashMap<String, String> hashMap = new HashMap<String, String>();
            hashMap.put("config", ReportUrls.configUrl);
            hashMap.put("batch", ReportUrls.batchUrl);
            hashMap.put("time", ReportUrls.timeUrl);
            IRequest<ConfigurationModel> request = RequestFactory.getInstance().createConfigRequest(hashMap);
            RequestExecutor.getInstance().execute(request, new ConfigCallback(context));
        } else {
            Logger.error("LetvEventAgent", "context should not be null");
        }
    }

    public static void saveReportInterval(Context context, long reportInterval) {
        saveConfig(context, LOCAL_REPORT_INTERVAL, reportInterval);
    }

    public static void saveServerReportInterval(Context context, long reportInterval) {
        // Writes under the server key, which loadConfig ranks above the local interval.
        SharedPreferences sharedPreferences = context.getSharedPreferences(CONFIG_FILE, 0);
        if(sharedPreferences != null) {
            SharedPreferences.Editor edit = sharedPreferences.edit();
            edit.putLong(SERVER_REPORT_INTERVAL, reportInterval);
            edit.commit();
        }
    }

}
