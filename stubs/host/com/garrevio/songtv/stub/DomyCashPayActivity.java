package com.garrevio.songtv.stub;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

/**
 * Stand-in for the DomyTv box's cash-pay app (package com.dravazo.pay), the screen that answers the
 * intent "com.dravazo.pay.cashpay". It checks the request's token (MD5 of the signed fields sorted
 * by name as k=v joined by "&", followed by the partner's sign key) and shows the order. Nothing on
 * the screen pays: BACK answers RESULT_CANCELED. Only {@link #paid()}, a test's own call standing for
 * the buyer paying on a phone, tells the order's callback address (out_trade_no, cashAmt, partnerId)
 * and answers RESULT_OK.
 */
public class DomyCashPayActivity extends Activity {

    public static final String PACKAGE = "com.dravazo.pay";
    public static final String ACTION = "com.dravazo.pay.cashpay";
    private static final String[] SIGNED = {"cashAmt", "chargingDuration", "partnerId", "appendAttr"};
    /** partner id to sign key, as the partners registered them with the platform */
    private static final Map<String, String> partners = new HashMap<>();

    private boolean signed;
    private String callback;
    private String tradeNo;

    /** Installs the app on the device, answering its intent, with the partner's sign key. */
    public static void install(Application app, String partnerId, String signKey) {
        partners.put(partnerId, signKey);
        ComponentName component = new ComponentName(PACKAGE, DomyCashPayActivity.class.getName());
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(component);
        IntentFilter filter = new IntentFilter(ACTION);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(component, filter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        setResult(RESULT_CANCELED);
        String key = partners.get(intent.getStringExtra("partnerId"));
        TreeMap<String, String> fields = new TreeMap<>();
        for (String name : SIGNED)
            fields.put(name, String.valueOf(intent.getExtras().get(name)));
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> field : fields.entrySet())
            text.append(text.length() == 0 ? "" : "&").append(field.getKey()).append('=').append(field.getValue());
        signed = key != null && md5(text + key).equalsIgnoreCase(intent.getStringExtra("token"));
        try {
            JSONObject attr = new JSONObject(intent.getStringExtra("appendAttr"));
            callback = attr.getString("callback");
            tradeNo = attr.getString("out_trade_no");
        } catch (Exception e) {
            signed = false;
        }

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        if (signed) {
            root.addView(text(intent.getStringExtra("productName")));
            root.addView(text("¥" + intent.getStringExtra("cashAmt")));
            root.addView(text("请用手机扫码支付"));
        } else {
            root.addView(text("订单签名错误"));
        }
        setContentView(root);
    }

    private TextView text(String text) {
        TextView view = new TextView(this);
        view.setText(text);
        view.setTextSize(24);
        view.setFocusable(true);
        return view;
    }

    public boolean isSigned() {
        return signed;
    }

    /** The buyer paid: the order's callback address is told, then the screen answers RESULT_OK. */
    public void paid() throws IOException {
        if (!signed)
            throw new IllegalStateException("unsigned order");
        String body = "out_trade_no=" + URLEncoder.encode(tradeNo, "UTF-8")
                + "&cashAmt=" + URLEncoder.encode(getIntent().getStringExtra("cashAmt"), "UTF-8")
                + "&partnerId=" + URLEncoder.encode(getIntent().getStringExtra("partnerId"), "UTF-8");
        HttpURLConnection connection = (HttpURLConnection) new URL(callback).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body.getBytes(StandardCharsets.UTF_8));
        }
        if (connection.getResponseCode() != 200)
            throw new IOException("callback: HTTP " + connection.getResponseCode());
        connection.disconnect();
        setResult(RESULT_OK, new Intent().putExtra("out_trade_no", tradeNo));
        finish();
    }

    private static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8)))
                hex.append(String.format("%02x", b & 0xff));
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
