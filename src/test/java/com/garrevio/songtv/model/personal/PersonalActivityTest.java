/*
 * Tests PersonalActivity's VIP pay tiles on each channel. Key presses go through TvBox, and the
 * test checks the orders on the song server, the screen each channel's pay SDK opens, and the VIP
 * expiry text. openPersonal builds the box, starts a user and waits until the nickname and the
 * fourth tile are filled in. In the DBTv, AliTv and LeTv tests, the first centre press readies the
 * pay SDK without creating an order; the next press creates an order and opens the pay screen.
 * Cancelling leaves the order unpaid with a toast, and paying shows an expiry date counted from
 * today.
 */
package com.garrevio.songtv.model.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.dalsaria.dangbeipaysdknew.DalsaRiaPayActivity;
import com.garrevio.songtv.PayManager;
import com.garrevio.songtv.R;
import com.garrevio.songtv.TvBox;
import com.garrevio.songtv.core.MyApplication;
import com.garrevio.songtv.stub.DomyCashPayActivity;
import com.garrevio.songtv.stub.TvResourcesShadow;
import com.garrevio.songtv.user.LoginState;
import com.de.aligame.core.ui.common.QRPaymentActivity;
import com.google.gson.JsonObject;
import com.letv.tvos.paysdk.appmodule.pay.PayHomeActivity;
import com.letv.tvos.paysdk.appmodule.pay.PayTestSupport;
import com.letv.tvos.paysdk.stub.PayServer;
import com.letv.tvos.paysdk.utils.ResUtil;
import com.taobao.api.stub.TopGatewayStub;

import galritix.ResourceHelper;
import galritix.SdkConfig;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = TvResourcesShadow.class)
public class PersonalActivityTest {
    private TvBox box;

    @After
    public void tearDown() {
        box.stop();
    }

    /** The channel's box with a user the start has made (uid in MyApplication.userId and "myUid"). */
    private Activity openPersonal(String channel) throws Exception {
        // The box is kept in the field so tearDown can stop it.
        box = new TvBox(channel);
        box.startUser();
        Activity personal = box.activities.launch(new Intent(box.app, PersonalActivity.class));
        // The nickname is a fixed prefix followed by the uid, which only appears once the user has
        // loaded.
        box.waitUntil("the user shown", () -> text(personal, R.id.personal_nickname).equals("用户" + MyApplication.userId));
        // The fourth tile's description is the last to be filled, so presses made after this find
        // the tiles ready.
        box.waitUntil("the pay tiles", () -> "VIP特权".equals(personal.findViewById(R.id.personal_pay_fourth).getContentDescription()));
        return personal;
    }

    /**
     * Casts to TextView, so an id of another kind of view throws ClassCastException.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Sends both halves of the key straight to the dialog's window and does not idle the looper,
     * so callers wait afterwards.
     */
    private static void pressCenter(Dialog dialog) {
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER));
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_CENTER));
    }

    /**
     * Newest order on the song server; throws IndexOutOfBoundsException when no order exists yet.
     */
    private JsonObject lastOrder() {
        return box.server.orders().get(box.server.orders().size() - 1);
    }

    @Test
    public void showsTheUserAndTheChannelsPayTiles() throws Exception {
        Activity personal = openPersonal("DBTv");
        assertEquals("您还不是VIP会员", text(personal, R.id.personal_tip));
        assertEquals("1个月VIP", personal.findViewById(R.id.personal_pay_first).getContentDescription());
        assertEquals("12个月VIP", personal.findViewById(R.id.personal_pay_third).getContentDescription());
        // Focus starts on the first tile, so the tests' first centre press acts on it.
        assertTrue(personal.findViewById(R.id.personal_pay_first).isFocused());
    }

    @Test
    public void dbTvPaysThroughTheDangbeiScreenOnlyWhenThePaymentIsConfirmed() throws Exception {
        Activity personal = openPersonal("DBTv");
        // the pay SDK is made ready by the first press
        box.press(KeyEvent.KEYCODE_DPAD_CENTER);
        assertTrue(PayManager.isSdkReady());
        assertTrue(box.server.orders().isEmpty());

        box.press(KeyEvent.KEYCODE_DPAD_CENTER);
        box.waitUntil("the pay screen", () -> box.top() instanceof DalsaRiaPayActivity);
        Activity pay = box.top();
        // The pay screen gets the product id, the price as the string "15.0" and the id of the
        // order just created on the song server.
        assertEquals("com.garrevio.song.item1", pay.getIntent().getStringExtra("PID"));
        assertEquals("15.0", pay.getIntent().getStringExtra("Pprice"));
        assertEquals(lastOrder().get("OrderId").getAsString(), pay.getIntent().getStringExtra("order"));

        // After back, personal must be the activity that box.press returns.
        assertEquals(personal, box.press(KeyEvent.KEYCODE_BACK));
        assertEquals("支付已取消", ShadowToast.getTextOfLatestToast());
        assertFalse(lastOrder().get("Paid").getAsBoolean());

        // Moving right selects another tile, whose order carries item3.
        box.press(KeyEvent.KEYCODE_DPAD_RIGHT);
        box.press(KeyEvent.KEYCODE_DPAD_CENTER);
        box.waitUntil("the pay screen", () -> box.top() instanceof DalsaRiaPayActivity);
        assertEquals("com.garrevio.song.item3", box.top().getIntent().getStringExtra("PID"));
        // The song server is told of the payment before the pay screen reports it.
        box.server.paid(lastOrder().get("OrderId").getAsString());
        ((DalsaRiaPayActivity) box.top()).paid();

        // The item3 purchase is expected to show an expiry 90 days from today.
        String until = LocalDate.now().plusDays(90).toString();
        box.waitUntil("the VIP shown", () -> text(personal, R.id.personal_tip).equals("VIP会员 有效期至" + until));
        assertTrue(LoginState.isVip(personal));
    }

    @Test
    public void domyTvPaysThroughTheCashPayAppWhichTellsTheServer() throws Exception {
        Activity personal = openPersonal("DomyTv");
        box.press(KeyEvent.KEYCODE_DPAD_CENTER);
        box.press(KeyEvent.KEYCODE_DPAD_CENTER);
        box.waitUntil("the cash-pay app", () -> box.top() instanceof DomyCashPayActivity);
        DomyCashPayActivity pay = (DomyCashPayActivity) box.top();
        assertTrue(pay.isSigned());
        // 31 × 24 × 60 × 60 = 2,678,400 seconds, the 31 days of charging passed to the cash-pay
        // app.
        assertEquals(31 * 24 * 60 * 60, pay.getIntent().getIntExtra("chargingDuration", 0));

        box.press(KeyEvent.KEYCODE_BACK);
        assertEquals("支付已取消", ShadowToast.getTextOfLatestToast());
        assertFalse(LoginState.isVip(personal));

        box.press(KeyEvent.KEYCODE_DPAD_CENTER);
        box.waitUntil("the cash-pay app", () -> box.top() instanceof DomyCashPayActivity);
        ((DomyCashPayActivity) box.top()).paid();
        assertTrue(lastOrder().get("Paid").getAsBoolean());

        String until = LocalDate.now().plusDays(30).toString();
        box.waitUntil("the VIP shown", () -> text(personal, R.id.personal_tip).equals("VIP会员 有效期至" + until));
        assertTrue(LoginState.isVip(personal));
    }

    @Test
    public void aliTvPayInitialisesTheSdkFirstThenPaysByQrCodeOnceTheBuyerPays() throws Exception {
        TopGatewayStub gateway = TopGatewayStub.get();
        gateway.registerApp("YOUR_ALITV_APP_KEY", "YOUR_ALITV_APP_SECRET");
        SdkConfig.getInstance().setToken(null);
        Activity personal = openPersonal("AliTv");
        box.press(KeyEvent.KEYCODE_DPAD_CENTER);
        assertTrue(box.server.orders().isEmpty());
        // Unlike DBTv and LeTv, readiness comes later here, so it is awaited rather than asserted
        // right after the press.
        box.waitUntil("the SDK ready", PayManager::isSdkReady);

        box.press(KeyEvent.KEYCODE_DPAD_CENTER);
        box.waitUntil("the QR pay page", () -> box.top() instanceof QRPaymentActivity);
        // The gateway's order for the same id must carry the amount 1500.
        assertEquals(1500, gateway.order(lastOrder().get("OrderId").getAsString()).amount);
        box.press(KeyEvent.KEYCODE_BACK);
        // Back opens an exit dialog; clicking its give-up view must cancel the payment with the
        // toast and return to personal.
        ShadowDialog.getLatestDialog().findViewById(ResourceHelper.getId(personal, "ali_de_bd_consume_exit_giveup")).performClick();
        box.waitUntil("the cancel", () -> "支付已取消".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(personal, box.top());

        box.press(KeyEvent.KEYCODE_DPAD_CENTER);
        box.waitUntil("the QR pay page", () -> box.top() instanceof QRPaymentActivity);
        String orderId = lastOrder().get("OrderId").getAsString();
        // Both the song server and the gateway mark the order paid before the VIP text is awaited.
        box.server.paid(orderId);
        gateway.payOrder(orderId);
        String until = LocalDate.now().plusDays(30).toString();
        box.waitUntil("the VIP shown", () -> text(personal, R.id.personal_tip).equals("VIP会员 有效期至" + until));
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void leTvPayInitialisesTheSdkFirstThenPaysInTheLeTvPayCentre() throws Exception {
        PayServer pay = PayTestSupport.server();
        // server() returns one pay server for the whole JVM, so it is reset to clear earlier
        // tests' orders; otherwise the size checks below would be off.
        pay.reset();
        Activity personal = openPersonal("LeTv");
        box.press(KeyEvent.KEYCODE_DPAD_CENTER);
        assertTrue(PayManager.isSdkReady());
        assertTrue(box.server.orders().isEmpty());

        box.press(KeyEvent.KEYCODE_DPAD_CENTER);
        // Waits for both the pay centre on top and its order, since the order can arrive after the
        // screen.
        box.waitUntil("the pay centre's order", () -> box.top() instanceof PayHomeActivity && pay.orders().size() == 1);
        // The pay centre's cp order number must be the song server's order id.
        assertEquals(lastOrder().get("OrderId").getAsString(), pay.orders().get(0).cpOrderNumber);
        box.press(KeyEvent.KEYCODE_BACK);
        Dialog quit = ShadowDialog.getLatestDialog();
        // Focus is moved to the quit-confirm view so that the centre press confirms leaving, which
        // the app reports as a failure.
        quit.findViewById(ResUtil.getId(personal, "ll_quit_confirm")).requestFocus();
        pressCenter(quit);
        box.waitUntil("the failure", () -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(personal, box.top());

        box.press(KeyEvent.KEYCODE_DPAD_CENTER);
        // The second attempt is the pay centre's second order, at index 1.
        box.waitUntil("the pay centre's order", () -> pay.orders().size() == 2);
        // the buyer pays once the pay centre has asked for the order's state
        box.waitUntil("the first poll", () -> pay.stateQueries.contains(pay.orders().get(1).orderNumber));
        box.server.paid(lastOrder().get("OrderId").getAsString());
        pay.payOrder(pay.orders().get(1).orderNumber);
        // two minutes on the pay centre asks whether the order was paid; the buyer says so
        box.pass(120_000);
        // a key reaches the question once it is laid out
        box.waitUntil("the question", () -> {
            // The retry button is null until the question dialog exists, and the check returns
            // false until then.
            View retry = ShadowDialog.getLatestDialog().findViewById(ResUtil.getId(personal, "button_retry"));
            return retry != null && retry.isLaidOut();
        });
        // The centre press answers the question that the order was paid.
        pressCenter(ShadowDialog.getLatestDialog());
        // The expiry is expected 30 days from today.
        String until = LocalDate.now().plusDays(30).toString();
        box.waitUntil("the VIP shown", () -> text(personal, R.id.personal_tip).equals("VIP会员 有效期至" + until));
    }
}
