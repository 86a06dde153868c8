/*
 * Each call builds an event record and a request with the session id, locale and manifest channel.
 * It adds device details from the Android id and Build fields, plus a session header. Everything
 * is encoded on the caller's thread, and the finished bytes are handed to one background thread
 * that POSTs them. Encoding errors reach the caller. Network errors and non-200 answers are only
 * logged and not retried.
 */
package com.dataeye.channel.tv;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;

import com.dataeye.channel.codec.MessageWriter;
import com.dataeye.channel.model.DeviceInfo;
import com.dataeye.channel.model.EventRecord;
import com.dataeye.channel.model.ReportRequest;
import com.dataeye.channel.model.SessionInfo;
import com.garnolor.ecode.baselib.ECode;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 支付页统计入口：每个事件记入一个 ReportRequest（事件记录、会话、渠道），连同设备信息和会话信息
 * 编码后（设备 tag 0，会话 tag 1，请求 tag 2）在后台线程 POST 到上报服务器
 */
public class b {
    private static final String TAG = "DataEye";
    private static final String REPORT_URL = "http://report.dataeye.example/channel/tv/report";
    /** 本次进程的会话id */
    private static final String SESSION_ID = UUID.randomUUID().toString();
    /**
     * A single thread sends reports one at a time in submission order. It is created when the
     * class loads and is not shut down here.
     */
    private static final ExecutorService sender = Executors.newSingleThreadExecutor();

    /** 无参数事件 */
    public static void a(String eventId) {
        a(eventId, null);
    }

    /** 带参数事件 */
    public static void a(String eventId, Map<String, String> params) {
        Context context = ECode.getContext();
        EventRecord record = new EventRecord();
        record.name = eventId;
        record.time = System.currentTimeMillis();
        // The caller's map is copied into the record, and null becomes an empty map rather than a
        // null field.
        record.properties = params == null ? new HashMap<String, String>() : new HashMap<String, String>(params);

        ReportRequest request = new ReportRequest();
        request.eventName = eventId;
        request.sessionId = SESSION_ID;
        request.locale = Locale.getDefault().toString();
        // Uses the package's manifest meta-data, read on each event.
        request.channelCode = getChannel(context);
        request.records = new ArrayList();
        request.records.add(record);

        DeviceInfo device = getDevice(context);
        SessionInfo session = new SessionInfo();
        session.appKey = request.appId;
        session.deviceId = device.deviceId;
        session.token = SESSION_ID;

        // The writes go out in ascending tag order, as MessageReader requires.
        MessageWriter writer = new MessageWriter();
        writer.write(device, 0);
        writer.write(session, 1);
        writer.write(request, 2);
        // Encoding is finished here, so only the byte array crosses to the sender thread.
        final byte[] body = writer.toByteArray();
        sender.execute(new Runnable() {
            @Override
            public void run() {
                post(body);
            }
        });
    }

    private static DeviceInfo getDevice(Context context) {
        DeviceInfo device = new DeviceInfo();
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // A null Android id becomes "" because MessageWriter cannot write a null string.
        device.deviceId = androidId == null ? "" : androidId;
        device.osVersion = Build.VERSION.RELEASE;
        device.model = Build.MODEL;
        // SDK_INT is narrowed to a byte; API levels up to 127 keep their value.
        device.level = (byte) Build.VERSION.SDK_INT;
        device.brand = Build.BRAND;
        device.manufacturer = Build.MANUFACTURER;
        return device;
    }

    /** 渠道：清单 meta-data TD_CHANNEL_ID */
    private static String getChannel(Context context) {
        try {
            ApplicationInfo app = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // A missing meta-data bundle or key gives "", as does an unknown package below, so the
            // event is still sent.
            return app.metaData == null ? "" : app.metaData.getString("TD_CHANNEL_ID", "");
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    private static void post(byte[] body) {
        HttpURLConnection conn = null;
        try {
            // A system property with this name overrides the built-in endpoint, and it is read on
            // each send.
            conn = (HttpURLConnection) new URL(System.getProperty("dataeye.report.url", REPORT_URL)).openConnection();
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            // Fixed-length streaming sends Content-Length and avoids buffering the body a second
            // time.
            conn.setFixedLengthStreamingMode(body.length);
            conn.setRequestProperty("Content-Type", "application/octet-stream");
            OutputStream out = conn.getOutputStream();
            out.write(body);
            out.close();
            // Reading the response code completes the exchange. A non-200 answer is only logged,
            // and the report is not resent.
            int code = conn.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                Log.w(TAG, "report refused: " + code);
            }
        } catch (IOException e) {
            Log.w(TAG, "report failed", e);
        } finally {
            // Disconnects on every path, including failures.
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
