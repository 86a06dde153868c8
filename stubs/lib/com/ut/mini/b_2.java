/*
 * Stand-in for the UT analytics SDK (com.ut.mini), only the members the AliTv SDK's UtTracker
 * calls. This is the analytics entry: it keeps the app's context, channel, version, app key
 * and signed-in user, and hands out the named trackers (e_2), which keep the hits they are
 * sent in memory. Nothing is sent anywhere.
 */
package com.ut.mini;

import android.app.Application;
import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class b_2 {

    private static final b_2 instance = new b_2();

    private final Map<String, e_2> trackers = new HashMap<String, e_2>();
    private boolean started;
    private Context context;
    private Application application;
    private String channel;
    private String appVersion;
    private com.ut.mini.core.g.b appKey;
    private String userNick = "";
    private String userId = "";

    public static b_2 a() {
        return instance;
    }

    /** Starts the analytics session. */
    public synchronized void c() {
        started = true;
    }

    public synchronized void a(Context context) {
        this.context = context;
    }

    public synchronized void a(Application application) {
        this.application = application;
    }

    /** The app's channel. */
    public synchronized void c(String channel) {
        this.channel = channel;
    }

    /** The app key the hits are sent under. */
    public synchronized void a(com.ut.mini.core.g.b appKey) {
        this.appKey = appKey;
    }

    /** The app's version. */
    public synchronized void a(String appVersion) {
        this.appVersion = appVersion;
    }

    /** The tracker of the given id, made on first use. */
    public synchronized e_2 b(String trackId) {
        e_2 tracker = trackers.get(trackId);
        if (tracker == null) {
            tracker = new e_2(this);
            trackers.put(trackId, tracker);
        }
        return tracker;
    }

    /** The signed-in user; empty strings after sign-out. */
    public synchronized void a(String nick, String userId) {
        this.userNick = nick;
        this.userId = userId;
    }

    synchronized Map<String, String> commonFields() {
        Map<String, String> fields = new HashMap<String, String>();
        fields.put("_user_nick", userNick);
        fields.put("_user_id", userId);
        fields.put("_channel", channel);
        fields.put("_app_version", appVersion);
        fields.put("_app_key", appKey == null ? null : appKey.a());
        fields.put("_started", String.valueOf(started));
        return fields;
    }

}
