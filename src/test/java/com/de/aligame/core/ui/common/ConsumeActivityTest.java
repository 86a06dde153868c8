/*
 * Drives the consume page under Robolectric, from the first call through to the end of each pay.
 * setUp adds the "buyer" account to TopGatewayStub and authorizes it, then calls GalriTix.a and
 * waits for its b.b_2 a(int) callback. Each test then pays 600 through openConsumePage, picks a
 * way to pay by its button label, and checks both the result panel and the account record `user`
 * at the gateway. The pay listener writes its outcome into events, and every paying test closes
 * the result panel before it waits for "paid". The helpers find, press, view and title look up
 * views by resource name through ResourceHelper.
 */
package com.de.aligame.core.ui.common;

import static com.de.aligame.MainLooperWait.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.de.aligame.api.GalriTix;
import com.de.aligame.core.api.b;
import com.de.aligame.stub.ChildLockStub;
import com.de.aligame.stub.TvPayServiceStub;
import com.de.aligame.stub.YunosAccountStub;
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
 * The consume page, opened by the AliTv pay of an authorized account: each way to pay against
 * the stand-ins, the child lock, and giving up.
 */
@RunWith(RobolectricTestRunner.class)
public class ConsumeActivityTest {

    private static final String KEY = "YOUR_ALITV_APP_KEY";
    private static final String SECRET = "YOUR_ALITV_APP_SECRET";

    private Application app;
    private TopGatewayStub gateway;
    private YunosAccountStub account;
    private TopGatewayStub.Account user;
    /**
     * Holds the outcome words added by the pay listener. Tests only ask whether a word is present,
     * never in what order the words arrived.
     */
    private final List<String> events = new CopyOnWriteArrayList<String>();
    /**
     * Static, so each openConsumePage call in the same JVM gets a new order id (consume-order-1,
     * consume-order-2, ...), even though JUnit makes a new instance for each test.
     */
    private static int orders;

    /**
     * Each overload is told apart by its parameter list: a(String,int) adds "paid", b(String,int)
     * adds "failed", a(String,int,String) adds "cancelled", and a(String,String) records nothing.
     */
    private final b.f pay = new b.f() {
        @Override
        public void a(String orderId, int fee) {
            events.add("paid");
        }

        @Override
        public void b(String orderId, int fee) {
            events.add("failed");
        }

        @Override
        public void a(String orderId, int fee, String message) {
            events.add("cancelled");
        }

        @Override
        public void a(String code, String message) {
        }
    };

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        gateway = TopGatewayStub.get();
        gateway.registerApp(KEY, SECRET);
        // Starts each test with no token on the shared SdkConfig instance.
        SdkConfig.getInstance().setToken(null);
        account = YunosAccountStub.install(app, gateway, "buyer", 0);
        YunosAccountStub.installPackage(app, "com.yunos.tv.payment", 2100500000);
        YunosAccountStub.installPackage(app, "com.yunos.tv.alitvpayservice", 2100500000);
        account.authorize(KEY);
        // The record fetched for this session is the one tests change (deposit, credit, coins,
        // loanEnabled, creditLimit) before a pay and read afterwards.
        user = gateway.account(account.session());
        // A one-element array lets the anonymous callback set a flag that the waitFor lambda can
        // read, because captured locals must be effectively final.
        final boolean[] authorized = new boolean[1];
        GalriTix.a(app, KEY, SECRET, new b.d() {
            @Override
            public void d() {
            }

            @Override
            public void a(String message) {
            }
        }, new b.b_2() {
            @Override
            public void a(int from) {
                authorized[0] = true;
            }

            @Override
            public void a(int code, String message) {
            }

            @Override
            public void d_() {
            }

            @Override
            public void c_() {
            }
        });
        // Only the b.b_2 a(int) callback sets the flag; the other callbacks leave it false, so
        // setUp does not get past this line unless a(int) is called.
        waitFor(() -> authorized[0], events);
    }

    /** Pays 6 yuan from the app and opens the consume page the pay hands on to. */
    private ActivityController<ConsumeActivity> openConsumePage() throws InterruptedException {
        // The fee "600" is in the smallest unit: the result page reads 6 yuan, and a deposit of
        // 1000 drops to 400.
        GalriTix.a("song", "600", "consume-order-" + (++orders), "http://notify.example/pay", pay);
        // Other activities may be started before the consume page. Each intent at the head of the
        // queue that is not ConsumeActivity is popped, and the wait goes on. peek leaves the
        // matching intent in place for getNextStartedActivity below.
        waitFor(() -> {
            Intent next = shadowOf(app).peekNextStartedActivity();
            if (next != null && !ConsumeActivity.class.getName().equals(next.getComponent().getClassName())) {
                shadowOf(app).getNextStartedActivity();
                return false;
            }
            return next != null;
        }, events);
        ActivityController<ConsumeActivity> page = Robolectric.buildActivity(ConsumeActivity.class,
                shadowOf(app).getNextStartedActivity()).setup();
        // The empty label matches any shown button because startsWith("") is true. So this waits
        // until some button is drawn and the "consume" panel is visible.
        waitFor(() -> find(page.get().getWindow().getDecorView(), "") != null
                && view(page.get(), "consume").getVisibility() == View.VISIBLE, events);
        return page;
    }

    private static View view(Activity activity, String id) {
        return activity.findViewById(ResourceHelper.getId(activity, id));
    }

    /** The shown button whose text starts with the label. */
    private static View find(View root, String label) {
        // A hidden view ends the search of its whole subtree, so a button in a hidden panel is
        // never returned, even if its label matches.
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        // A match needs both the button-text id and the label prefix. The method returns the
        // text's parent, the button container, which is the view that press focuses.
        if (root instanceof TextView && root.getId() == ResourceHelper.getId(root.getContext(),
                "ali_de_bd_baodian_consume_button_text") && ((TextView) root).getText().toString().startsWith(label)) {
            return (View) root.getParent();
        }
        // The search is depth-first in child order, and the first match wins. If two shown buttons
        // share a prefix, the earlier one is used.
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), label);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void press(Activity activity, View view) {
        // Focusing the view first makes the DPAD_CENTER down/up pair act on it, as a remote's OK
        // key would. Idling the main looper then runs whatever the click posted.
        view.requestFocus();
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_CENTER));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String title(View panel) {
        // Assumes the panel's first child is its title TextView; any other layout throws
        // ClassCastException here.
        return ((TextView) ((ViewGroup) panel).getChildAt(0)).getText().toString();
    }

    /** Closes the result page as the user does and lets the page report. */
    private void closeResult(ActivityController<ConsumeActivity> page) throws InterruptedException {
        // The result panel's "确定" button must leave the page finishing.
        press(page.get(), find(view(page.get(), "result"), "确定"));
        assertTrue(page.get().isFinishing());
        // Takes the page through pause, stop and destroy. Each test waits for "paid" only after
        // this call.
        page.pause().stop().destroy();
    }

    @Test
    public void balance_paysFromTheDeposit() throws Exception {
        // With a deposit of 1000 and a fee of 600, the account should end at 400.
        user.deposit = 1000;
        ActivityController<ConsumeActivity> page = openConsumePage();
        press(page.get(), find(view(page.get(), "consume"), "余额支付"));
        waitFor(() -> view(page.get(), "result").getVisibility() == View.VISIBLE, events);
        assertEquals("成功支付6元", title(view(page.get(), "result")));
        assertEquals(400, user.deposit);
        closeResult(page);
        waitFor(() -> events.contains("paid"), events);
    }

    @Test
    public void credit_paysAfterTheSmsCode() throws Exception {
        ActivityController<ConsumeActivity> page = openConsumePage();
        // Paying this way first shows the second_confirm panel, then the verification entry.
        press(page.get(), find(view(page.get(), "consume"), "先用后付"));
        View confirm = view(page.get(), "second_confirm");
        assertEquals(View.VISIBLE, confirm.getVisibility());
        press(page.get(), find(confirm, "确认支付"));
        View entry = view(page.get(), "verification");
        waitFor(() -> entry.getVisibility() == View.VISIBLE, events);
        // The page's token and the session together get the right SMS code from the gateway. In
        // the entry, child 1 is the code field and child 2 the submit button.
        String token = ConsumeActivity.getTokenInfo(page.get());
        ((EditText) ((ViewGroup) entry).getChildAt(1)).setText(gateway.smsCode(account.session(), token));
        press(page.get(), ((ViewGroup) entry).getChildAt(2));
        waitFor(() -> view(page.get(), "result").getVisibility() == View.VISIBLE, events);
        // This test does not set credit, so an end value of 600 shows that the whole fee was put
        // on credit.
        assertEquals(600, user.credit);
        closeResult(page);
        waitFor(() -> events.contains("paid"), events);
    }

    @Test
    public void taoCoin_paysWithTheCoinsOfASignedUser() throws Exception {
        user.coins = 1000;
        // This test also sets loanEnabled before paying with coins. A balance of 1000 coins and a
        // prompt of 600 coins leave 400.
        user.loanEnabled = true;
        ActivityController<ConsumeActivity> page = openConsumePage();
        press(page.get(), find(view(page.get(), "consume"), "淘金币支付"));
        View confirm = view(page.get(), "second_confirm");
        assertEquals("确认使用600淘金币支付？", title(confirm));
        press(page.get(), find(confirm, "确认支付"));
        waitFor(() -> view(page.get(), "result").getVisibility() == View.VISIBLE, events);
        assertEquals("成功支付600淘金币", title(view(page.get(), "result")));
        assertEquals(400, user.coins);
        closeResult(page);
        waitFor(() -> events.contains("paid"), events);
    }

    @Test
    public void alipay_staysUnpaidUntilTheBuyerPaysOnTheTvPayApp() throws Exception {
        TvPayServiceStub tvPay = TvPayServiceStub.install(app, gateway);
        // Sets creditLimit to 0 and installs TvPayServiceStub before the page opens.
        user.creditLimit = 0;
        ActivityController<ConsumeActivity> page = openConsumePage();
        press(page.get(), find(view(page.get(), "consume"), "支付宝支付"));
        waitFor(() -> tvPay.pendingOrder() != null, events);
        assertTrue(tvPay.pendingOrder().contains("price=600"));
        // The sleep and idle give any late result time to show. The asserts after them prove
        // nothing is paid before tvPay.finish.
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(view(page.get(), "result").getVisibility() == View.VISIBLE);
        assertFalse(events.contains("paid"));

        // finish(true) completes the pending order, which then brings up the same "成功支付6元" result
        // as paying from the balance.
        tvPay.finish(true);
        waitFor(() -> view(page.get(), "result").getVisibility() == View.VISIBLE, events);
        assertEquals("成功支付6元", title(view(page.get(), "result")));
        closeResult(page);
        waitFor(() -> events.contains("paid"), events);
    }

    @Test
    public void childLock_refusesALockedAppUntilThePasswordPasses() throws Exception {
        user.deposit = 1000;
        ChildLockStub.install(app, true);
        ActivityController<ConsumeActivity> page = openConsumePage();
        press(page.get(), find(view(page.get(), "consume"), "余额支付"));
        // With the lock on, pressing the button starts the lock check activity instead of paying.
        Intent lock = shadowOf(app).getNextStartedActivity();
        assertEquals("com.yunos.tv.childlock.activity.ValidateLockActivity", lock.getComponent().getClassName());

        // A failed password leaves the deposit at 1000 and shows no result.
        ChildLockStub.answer(app, false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1000, user.deposit);
        assertFalse(view(page.get(), "result").getVisibility() == View.VISIBLE);

        // Pressing again starts the lock check again. This time the right answer lets the pay
        // through, and the deposit goes from 1000 to 400.
        press(page.get(), find(view(page.get(), "consume"), "余额支付"));
        assertNotNull(shadowOf(app).getNextStartedActivity());
        ChildLockStub.answer(app, true);
        waitFor(() -> view(page.get(), "result").getVisibility() == View.VISIBLE, events);
        assertEquals(400, user.deposit);
        closeResult(page);
        waitFor(() -> events.contains("paid"), events);
    }

    @Test
    public void backAndGiveUp_cancelsThePay() throws Exception {
        user.deposit = 1000;
        ActivityController<ConsumeActivity> page = openConsumePage();
        // Only ACTION_DOWN of the back key is sent, and that is enough to show the exit dialog.
        page.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Giving up must finish the page, report "cancelled" and leave the deposit untouched at
        // 1000.
        dialog.findViewById(ResourceHelper.getId(app, "ali_de_bd_consume_exit_giveup")).performClick();
        assertTrue(page.get().isFinishing());
        waitFor(() -> events.contains("cancelled"), events);
        assertEquals(1000, user.deposit);
    }
}
