/*
 * Static facade of the statistics SDK. Event, page and error calls go to a single EventManager
 * built in a static initializer. Configuration calls set static fields of StatisticsConfig, Common
 * and EventManager, or save values through StatisticsConfig. Overloads that take a single string
 * value wrap it in a map under the key "LetvEventAgent" before passing it on. Several methods take
 * a context that they never pass on.
 */
package com.letv.tvos.statistics;

import com.letv.tvos.statistics.util.Common;

import java.util.HashMap;
import java.util.Map;

public class LetvEventAgent {
    public static final String TAG = "LetvEventAgent";
    /**
     * Shared by every static call; it is set once by the static block at the end of the class.
     */
    private static EventManager eventMangaer;
    private static boolean isInitSuccess;
    private static android.content.Context context;

    private static String appKey;
    /**
     * Values meant for setDefaultReportPolicy; StatisticsConfig.loadConfig falls back to 2 when
     * none is stored.
     */
    public static final int REPORT_POLICY_REAL_TIME = 1;
    public static final int REPORT_POLICY_INTERVAL = 2;
    public static final int REPORT_POLICY_LAUNCH = 3;

    static {
        LetvEventAgent.isInitSuccess = false;
    }

    public LetvEventAgent() {
        super();
    }

    /**
     * The context argument is unused, and the call goes straight to EventManager.flush2.
     */
    public static void flush(android.content.Context context) {
        eventMangaer.flush2();
    }

    public static String getConfigParams(android.content.Context context, String key) {
        // Always returns "", whatever key is asked for.
        return "";
    }

    public static void onEvent(android.content.Context context, String eventKey) {
        // Plain events are sent with a duration of 0 and no attributes.
        eventMangaer.onEvent(context, eventKey, 0L, null, null);
    }

    public static void onEvent(android.content.Context context, String eventKey, int type) {
        eventMangaer.onEventWithType(context, eventKey, 0L, null, null, type);
    }

    public static void onEvent(android.content.Context context, String eventKey, String value) {
        // A raw HashMap holding one entry, with key "LetvEventAgent" and the caller's string as
        // value.
        HashMap attrs = new HashMap();
        attrs.put("LetvEventAgent", value);
        eventMangaer.onEvent(context, eventKey, 0L, null, attrs);
    }

    public static void onEvent(android.content.Context context, String eventKey, String value, int type) {
        HashMap attrs = new HashMap();
        attrs.put("LetvEventAgent", value);
        eventMangaer.onEventWithType(context, eventKey, 0L, null, attrs, type);
    }

    public static void onEvent(android.content.Context context, String eventKey, Map<String, String> attrs) {
        eventMangaer.onEvent(context, eventKey, 0L, null, attrs);
    }

    public static void onEventBegin(android.content.Context context, String eventKey) {
        // Starting an event passes no context to EventManager, while ending one does.
        eventMangaer.onEventStart(eventKey, null, null);
    }

    public static void onEventBegin(android.content.Context context, String eventKey, String value) {
        HashMap attrs = new HashMap();
        attrs.put("LetvEventAgent", value);
        eventMangaer.onEventStart(eventKey, null, attrs);
    }

    public static void onEventDuration(android.content.Context context, String eventKey, long duration) {
        // The same as onEvent, but with the caller's duration instead of 0.
        eventMangaer.onEvent(context, eventKey, duration, null, null);
    }

    public static void onEventDuration(android.content.Context context, String eventKey, String value, long duration) {
        HashMap attrs = new HashMap();
        attrs.put("LetvEventAgent", value);
        eventMangaer.onEvent(context, eventKey, duration, null, attrs);
    }

    public static void onEventDuration(android.content.Context context, String eventKey, Map<String, String> attrs, long duration) {
        eventMangaer.onEvent(context, eventKey, duration, null, attrs);
    }

    public static void onEventEnd(android.content.Context context, String eventKey) {
        eventMangaer.onEventEnd(context, eventKey, null, null);
    }

    public static void onEventEnd(android.content.Context context, String eventKey, String value) {
        HashMap attrs = new HashMap();
        attrs.put("LetvEventAgent", value);
        eventMangaer.onEventEnd(context, eventKey, null, attrs);
    }

    public static void onKVEventBegin(android.content.Context context, String eventKey, Map<String, String> attrs) {
        eventMangaer.onEventStart(eventKey, null, attrs);
    }

    public static void onKVEventEnd(android.content.Context context, String eventKey, Map<String, String> attrs) {
        eventMangaer.onEventEnd(context, eventKey, null, attrs);
    }


    /**
     * Lifecycle hooks: onResume starts page tracking for the context, and onPause ends it.
     */
    public static void onResume(android.content.Context context) {
        eventMangaer.onPageStart(context);
    }

    public static void onPause(android.content.Context context) {
        eventMangaer.onPageEnd(context);
    }

    /**
     * Page tracking by name, with no context involved.
     */
    public static void onPageEnd(String pageName) {
        eventMangaer.onPageEndName(pageName);
    }

    public static void onPageStart(String pageName) {
        eventMangaer.onPageStartName(pageName);
    }

    public static void reportError(android.content.Context context, Exception error) {
        eventMangaer.onError(context, error);
    }

    public static void reportError(android.content.Context context, String error) {
        eventMangaer.onErrorMessage(context, error);
    }

    public static void setDefaultReportPolicy(android.content.Context context, int policy) {
        // Saves under the local policy key; a server policy stored in the same file still wins in
        // loadConfig.
        StatisticsConfig.saveReportPolicy(context.getApplicationContext(), policy);
    }

    public static void updateOnlineConfig(android.content.Context context) {
        StatisticsConfig.fetchOnlineConfig(context);
    }

    /**
     * Saves only the local interval; loadConfig uses a stored server interval instead when there
     * is one.
     */
    public static void setReportTimeInterval(android.content.Context context, long interval) {
        StatisticsConfig.saveReportInterval(context, interval);
    }

    public void setSessionContinueMillis(long interval) {
        EventManager.sessionTimeout = interval;
    }

    public static void setAppKey(String appKey) {
        Common.appKey = appKey;
    }

    public static void setDebugMode(boolean isDebug) {
        StatisticsConfig.debugMode = isDebug;
    }

    public static void setChannel(String channel) {
        Common.channel = channel;
    }

    public static void openActivityDurationTrack(boolean is) {
        EventManager.autoTrackPages = is;
    }

    static {
        // Runs on first class load, after the earlier static block, so eventMangaer is set before
        // any static method can run.
        EventManager manager = new EventManager();
        LetvEventAgent.eventMangaer = manager;
    }
}
