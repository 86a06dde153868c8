/*
 * Drives the GalriTix pay flow end to end against the TopGatewayStub: the QR-code pay, a back-key
 * cancel, a gateway outage, and CorePayActivity started by an intent that another app could send.
 * The anonymous pay, init and auth listeners write short tags into the shared events list from SDK
 * threads. Tests wait on that list with MainLooperWait.waitFor, which also runs the main looper,
 * and they build each started activity by hand with Robolectric. setUp registers the app key and
 * clears the session token, so each test starts signed out. The pay tests finish by waiting for
 * the pay thread, named after the pay title, to end.
 */
package com.de.aligame.api;

import static com.de.aligame.MainLooperWait.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.ImageView;

import com.de.aligame.core.api.CorePayActivity;
import com.de.aligame.core.api.b;
import com.de.aligame.core.ui.common.QRPaymentActivity;
import com.de.aligame.core.ui.common.ResultActivity;
import com.de.aligame.stub.PayTypeProviderStub;
import com.taobao.api.stub.TopGatewayStub;

import galritix.ResourceHelper;
import galritix.SdkConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The AliTv pay from PayManager's call shape, and CorePayActivity started by another app.
 */
@RunWith(RobolectricTestRunner.class)
public class GalriTixPayTest {

    /**
     * The same key and secret are registered with the gateway in setUp and passed to GalriTix.a
     * and to the CorePayActivity extras. The three must match for the calls to be accepted.
     */
    private static final String KEY = "YOUR_ALITV_APP_KEY";
    private static final String SECRET = "YOUR_ALITV_APP_SECRET";

    private Application app;
    private TopGatewayStub gateway;
    /**
     * SDK callbacks append to this list from other threads while the test thread reads it, so a
     * copy-on-write list is used. Its entries are tags such as "paid:600".
     */
    private final List<String> events = new CopyOnWriteArrayList<String>();

    /**
     * Maps each pay outcome to a tag that carries the fee: the success, failure and cancel
     * callbacks and the (code, message) error. Tests wait for tags such as "cancelled:600".
     */
    private final b.f pay = new b.f() {
        @Override
        public void a(String orderId, int fee) {
            events.add("paid:" + fee);
        }

        @Override
        public void b(String orderId, int fee) {
            events.add("failed:" + fee);
        }

        @Override
        public void a(String orderId, int fee, String message) {
            events.add("cancelled:" + fee);
        }

        @Override
        public void a(String code, String message) {
            events.add("error:" + code);
        }
    };

    /**
     * Only a successful init, d(), is recorded. The init error message is ignored.
     */
    private final b.d init = new b.d() {
        @Override
        public void d() {
            events.add("init");
        }

        @Override
        public void a(String message) {
        }
    };

    /**
     * Records an auth success and an auth error. d_() and c_() leave no trace.
     */
    private final b.b_2 auth = new b.b_2() {
        @Override
        public void a(int from) {
            events.add("auth");
        }

        @Override
        public void a(int code, String message) {
            events.add("authError");
        }

        @Override
        public void d_() {
        }

        @Override
        public void c_() {
        }
    };

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Granted up front so the SDK can read phone state without a permission failure in the
        // test.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        gateway = TopGatewayStub.get();
        gateway.registerApp(KEY, SECRET);
        // Clears any session token left by an earlier test. Robolectric reuses static singletons
        // such as SdkConfig across tests.
        SdkConfig.getInstance().setToken(null);
    }

    /**
     * Scans every thread in the JVM for a live one with the given name. The tests pass the pay
     * title, so they expect the pay task's thread to carry that name and to end once the flow
     * ends.
     */
    private static boolean payTaskAlive(String name) {
        return Thread.getAllStackTraces().keySet().stream().anyMatch(t -> t.getName().equals(name) && t.isAlive());
    }

    /** A device without the TV pay apps: the pay goes by QR code. */
    private void initUnsupported() throws InterruptedException {
        // Returns without waiting for the init or auth callbacks. The pay that follows relies on
        // the SDK taking the QR path on this device.
        GalriTix.a(app, KEY, SECRET, init, auth);
    }

    private ActivityController<QRPaymentActivity> startQrPay(String title, String orderId) throws InterruptedException {
        // The fee is given as the string "600", and the pay callbacks report it back as the int
        // 600, hence tags like "paid:600".
        GalriTix.a(title, "600", orderId, "http://notify.example/pay", pay);
        // Other activities may be started before the QR page. Each one at the head of the
        // started-activity queue is discarded, so the check moves forward until the QR page's
        // intent is first, and that intent is left in the queue.
        waitFor(() -> {
            Intent next = shadowOf(app).peekNextStartedActivity();
            if (next != null && !next.getComponent().getClassName().equals(QRPaymentActivity.class.getName())) {
                shadowOf(app).getNextStartedActivity();
            }
            return next != null && next.getComponent().getClassName().equals(QRPaymentActivity.class.getName());
        }, events);
        // Takes the QR intent left at the head of the queue and runs the activity through setup
        // (create, start, resume), so its views exist.
        return Robolectric.buildActivity(QRPaymentActivity.class, shadowOf(app).getNextStartedActivity()).setup();
    }

    @Test
    public void qrPay_showsTheCodeWaitsUnpaidAndEndsInSuccessOnceTheBuyerPays() throws Exception {
        initUnsupported();
        ActivityController<QRPaymentActivity> page = startQrPay("song-qr", "order-qr-1");
        ImageView image = page.get().findViewById(ResourceHelper.getId(app, "ali_de_bd_qr_image"));
        // A bitmap on the QR image shows that a code was rendered. The order exists on the
        // gateway, still unpaid (INIT).
        assertNotNull(((BitmapDrawable) image.getDrawable()).getBitmap());
        assertEquals("INIT", gateway.order("order-qr-1").status);

        // Waits until the page has polled the consume result at least once. The sleep and the
        // extra idle then let any reply reach the main thread before the test checks that no
        // "paid" tag appeared.
        waitFor(() -> gateway.methods().stream().filter("taobao.baodian.consumeresult.get"::equals).count() >= 1, events);
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(events.isEmpty() || !events.stream().anyMatch(e -> e.startsWith("paid")));
        assertFalse(page.get().isFinishing());

        // Marks the order paid on the gateway, so a later consume-result poll sees it and reports
        // "paid:600".
        gateway.payOrder("order-qr-1");
        waitFor(() -> events.contains("paid:600"), events);
        assertTrue(page.get().isFinishing());
        // Success starts ResultActivity. Setting it up shows the dialog, whose title must read
        // "支付成功".
        ActivityController<ResultActivity> result = Robolectric.buildActivity(ResultActivity.class,
                shadowOf(app).getNextStartedActivity()).setup();
        Dialog shown = ShadowDialog.getLatestDialog();
        assertEquals("支付成功", ((android.widget.TextView) shown.findViewById(
                ResourceHelper.getId(app, "ali_de_bd_string_consume_exit_title"))).getText().toString());
        // Pressing give-up in the result dialog finishes ResultActivity.
        shown.findViewById(ResourceHelper.getId(app, "ali_de_bd_consume_exit_giveup")).performClick();
        assertTrue(result.get().isFinishing());
        waitFor(() -> !payTaskAlive("song-qr"), events);
    }

    @Test
    public void qrPay_backAndGiveUpEndsInCancel() throws Exception {
        initUnsupported();
        ActivityController<QRPaymentActivity> page = startQrPay("song-back", "order-qr-2");
        // A full back-key press, down then up, opens the exit dialog. Idling the looper lets the
        // dialog show before it is read.
        page.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        page.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Giving up on the QR page ends in cancel, and the gateway order stays INIT, so nothing is
        // charged.
        dialog.findViewById(ResourceHelper.getId(app, "ali_de_bd_consume_exit_giveup")).performClick();
        waitFor(() -> events.contains("cancelled:600"), events);
        assertTrue(page.get().isFinishing());
        assertEquals("INIT", gateway.order("order-qr-2").status);
        waitFor(() -> !payTaskAlive("song-back"), events);
    }

    @Test
    public void gatewayFailure_endsInFailure() throws Exception {
        initUnsupported();
        // TopGatewayStub.get() hands out a shared instance, so the down flag is reset in finally
        // even when the wait fails. Otherwise later tests would also see a gateway that is down.
        gateway.setDown(true);
        try {
            GalriTix.a("song-down", "600", "order-down", "http://notify.example/pay", pay);
            waitFor(() -> events.contains("failed:600"), events);
        } finally {
            gateway.setDown(false);
        }
        waitFor(() -> !payTaskAlive("song-down"), events);
    }

    /**
     * Collects every pay-result broadcast. The CorePayActivity tests assert on its size and order.
     */
    private final List<Intent> results = new CopyOnWriteArrayList<Intent>();

    private void listenForResults() {
        // Listens on the action CorePayActivity uses to report back to the app that started it.
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                results.add(intent);
            }
        }, new IntentFilter("com.de.aligame.core.api.payresult"));
    }

    /**
     * Builds the intent another app would send. Amount is an int extra in the fee's units, and
     * taskid is echoed back in the result broadcast, so the caller can match results to requests.
     */
    private Intent corePayIntent(int amount, String orderId) {
        Intent intent = new Intent(app, CorePayActivity.class);
        intent.putExtra("appkey", KEY);
        intent.putExtra("appsecret", SECRET);
        intent.putExtra("title", "song-core");
        intent.putExtra("amount", amount);
        intent.putExtra("orderid", orderId);
        intent.putExtra("notifyurl", "http://notify.example/pay");
        intent.putExtra("taskid", "task-7");
        return intent;
    }

    @Test
    public void corePayActivity_paysAndBroadcastsItsResultWithTheTaskId() throws Exception {
        listenForResults();
        // One pay type row: id, display name, package, activity and an empty last field. The next
        // assertion shows that CorePayActivity.payTypes indexes the row by its id "card".
        PayTypeProviderStub.install(new Object[] {"card", "银行卡", "com.example.cardpay", "com.example.cardpay.PayActivity", ""});
        // Only create() is run. This is enough for the activity to start the pay flow, which then
        // opens the QR page.
        ActivityController<CorePayActivity> core = Robolectric.buildActivity(CorePayActivity.class, corePayIntent(600, "order-core-1")).create();
        assertEquals("银行卡", CorePayActivity.payTypes.get("card").getName());
        // Same queue walk as in startQrPay: any started activity other than QRPaymentActivity is
        // dropped until the QR intent is first.
        waitFor(() -> {
            Intent next = shadowOf(app).peekNextStartedActivity();
            if (next != null && !next.getComponent().getClassName().equals(QRPaymentActivity.class.getName())) {
                shadowOf(app).getNextStartedActivity();
            }
            return next != null && next.getComponent().getClassName().equals(QRPaymentActivity.class.getName());
        }, events);
        Robolectric.buildActivity(QRPaymentActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        gateway.payOrder("order-core-1");
        waitFor(() -> !results.isEmpty(), events);
        Intent result = results.get(0);
        // On success the broadcast carries result 1, the taskid "task-7" and a "param" bundle
        // holding the amount 600, and the activity finishes.
        assertEquals(1, result.getIntExtra("result", 0));
        assertEquals("task-7", result.getStringExtra("taskid"));
        assertEquals(600, result.getBundleExtra("param").getInt("amount"));
        assertTrue(core.get().isFinishing());
    }

    @Test
    public void corePayActivity_withAmountZeroAnswersFailure() throws Exception {
        listenForResults();
        // With amount 0 the activity finishes during create, sends exactly one broadcast with
        // result -1 and the echoed taskid, and creates no order on the gateway. The gateway lookup
        // returns null for that order number.
        ActivityController<CorePayActivity> core = Robolectric.buildActivity(CorePayActivity.class, corePayIntent(0, "order-core-0")).create();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(core.get().isFinishing());
        assertEquals(1, results.size());
        assertEquals(-1, results.get(0).getIntExtra("result", 0));
        assertEquals("task-7", results.get(0).getStringExtra("taskid"));
        assertEquals(null, gateway.order("order-core-0"));
    }
}
