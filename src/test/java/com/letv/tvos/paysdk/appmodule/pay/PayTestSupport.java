package com.letv.tvos.paysdk.appmodule.pay;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;

import com.letv.tvos.paysdk.PaySdk;
import com.letv.tvos.paysdk.application.storage.PaymentCache;
import com.letv.tvos.paysdk.appmodule.pay.model.PaymentModel;
import com.letv.tvos.sdk.LetvSdk;
import com.letv.tvos.stub.GameCenterStub;
import com.letv.tvos.paysdk.appmodule.pay.model.BaseParamsModel;
import com.letv.tvos.paysdk.interfaces.OnLePayListener;
import com.letv.tvos.paysdk.stub.PayServer;
import com.letv.tvos.paysdk.utils.ResUtil;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowPackageManager;

import java.util.function.BooleanSupplier;

/**
 * What the pay SDK's tests share: the pay server stand-in (one a test JVM, emptied before each
 * test), a caller Activity, a listener that records the answer, waiting and key presses.
 */
public abstract class PayTestSupport {
    static PayServer server;
    private static int users;

    protected Application app;
    protected Activity caller;
    protected final Answer answer = new Answer();
    /** an account of its own for each test, so no test sees another's last payment method */
    protected String user;

    /** The app's Activity: hands the login result to the SDK, as MainActivity does. */
    public static class Host extends Activity {
        @Override
        protected void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            LetvSdk.getLetvSDk().onActivityResult(requestCode, resultCode, data);
        }
    }

    /** What the SDK told its caller. */
    public static class Answer implements OnLePayListener {
        public String paidOrder;
        public BaseParamsModel params;
        public Integer failureCode;

        @Override
        public void onPaySuccess(String orderNumber, BaseParamsModel params) {
            this.paidOrder = orderNumber;
            this.params = params;
        }

        @Override
        public void onPayFailure(BaseParamsModel params, int errorCode) {
            this.params = params;
            this.failureCode = errorCode;
        }
    }

    /** The pay server of this JVM: the SDK reads its address once. */
    public static synchronized PayServer server() throws Exception {
        if (server == null) {
            server = new PayServer();
            System.setProperty("letv.pay.url", server.url());
            System.setProperty("letv.pay.gc.url", server.url());
        }
        return server;
    }

    @Before
    public void setUpPay() throws Exception {
        server().reset();
        // the statistics SDKs report to this machine too, where nobody answers them
        System.setProperty("dataeye.report.url", server.url() + "/dataeye");
        app = RuntimeEnvironment.getApplication();
        // a TV box has no touch mode: the remote moves the focus
        ShadowInstrumentation.getInstrumentation().setInTouchMode(false);
        user = "uid" + (++users);
        caller = Robolectric.buildActivity(Host.class).setup().get();
    }

    /**
     * Inits the SDK as the app does and signs the Game Center's test account in; its last payment
     * method is forgotten.
     */
    protected void signIn() throws Exception {
        GameCenterStub.install(3014);
        LetvSdk.getLetvSDk().init(caller);
        LetvSdk.getLetvSDk().login(caller, null);
        GameCenterStub.signIn(caller);
        idle();
        user = LetvSdk.getLetvSDk().getAccountInfo().ssouid;
        PaymentCache.getInstance(app);
        PaymentCache.savePaymentModel(user, null);
    }

    /** The app's order, paid as PayManager pays it. */
    protected PayHomeActivity payNoSku(String price) {
        LetvSdk.getLetvSDk().payNoSku(caller, answer, "com.garrevio.song.item1", "儿歌VIP月卡", price, 1, "cp-1");
        return startedActivity(caller, PayHomeActivity.class);
    }

    /** Puts the Game Center on the box with an Activity it starts from; returns that Activity. */
    protected ComponentName installGameCentreLauncher() throws Exception {
        GameCenterStub.install(3014);
        ComponentName main = new ComponentName(GameCenterStub.PACKAGE, GameCenterStub.PACKAGE + ".MainActivity");
        ShadowPackageManager packageManager = shadowOf(app.getPackageManager());
        packageManager.addActivityIfNotPresent(main);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        packageManager.addIntentFilterForActivity(main, launcher);
        return main;
    }

    /** Remembers a payment method as the one the account used last. */
    protected void lastUsed(int paymentId) {
        PaymentModel payment = new PaymentModel();
        payment.id = paymentId;
        PaymentCache.getInstance(app);
        PaymentCache.savePaymentModel(user, payment);
    }

    @After
    public void tearDownPay() {
        PaySdk.releaseSdk();
        idle();
    }

    /** The Activity the last call started, built from its intent. */
    @SuppressWarnings("unchecked")
    protected <T extends Activity> T startedActivity(Activity from, Class<T> cls) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertTrue("no " + cls.getSimpleName() + " started", intent != null
                && cls.getName().equals(intent.getComponent().getClassName()));
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
        idle();
        return controller.get();
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper until the condition holds (network answers come from other threads). */
    protected static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30000;
        while (true) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    protected static void press(Activity activity, int keyCode) {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
        idle();
    }

    protected static void press(Dialog dialog, int keyCode) {
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
        idle();
    }

    protected int id(String name) {
        return ResUtil.getId(app, name);
    }

    protected <V extends View> V find(Activity activity, String name) {
        return activity.findViewById(id(name));
    }

    protected static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }
}
