/*
 * Exercises the pay SDK from init to leaving the pay centre, using PayTestSupport's server, caller
 * Activity and recording listener. Tests open the centre through payNoSku or paySku, drive it with
 * remote keys, and read the result from the listener, the views and the toasts. The method saved
 * with lastUsed decides which row and fragment the centre opens on.
 */
package com.letv.tvos.paysdk.appmodule.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.widget.ListView;
import android.widget.TextView;

import com.letv.tvos.paysdk.PaySdk;
import com.letv.tvos.paysdk.application.storage.PaymentCache;
import com.letv.tvos.paysdk.appmodule.pay.model.SkuParamsModel;
import com.letv.tvos.sdk.LetvSdk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * The pay SDK's entry: init, the pay centre and its payment methods, leaving it, paying a SKU.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp")
public class PayCenterTest extends PayTestSupport {

    @Test
    public void initTakesTheAppIdAndTheDeviceClassFromTheServer() {
        // The app id is set as soon as init returns, while the device class comes later from the
        // server, hence the wait.
        LetvSdk.getLetvSDk().init(caller);

        assertEquals("songtv_le_appid", PaySdk.getAppId());
        waitFor("device class", () -> "x4_43".equals(PaymentCache.getTvClazz()));
    }

    @Test
    public void payCentreListsTheServersMethodsWithTheLastOneUsedChosen() throws Exception {
        signIn();
        // Must follow signIn, which switches user to the signed-in ssouid and clears its saved
        // method. Id 3 then selects the third row, LeCoin.
        lastUsed(3);

        PayHomeActivity home = payNoSku("15.00");
        ListView list = find(home, "listView");
        waitFor("payment methods", () -> list.getAdapter() != null && list.getChildCount() == 5);

        assertEquals("支付宝", ((TextView) list.getChildAt(0).findViewById(id("tv_payment"))).getText().toString());
        assertEquals("乐钻", ((TextView) list.getChildAt(2).findViewById(id("tv_payment"))).getText().toString());
        // The saved method decides both the fragment in frameLayout and the focused row, and
        // PaySdk.getPaymentModel reports it back.
        assertTrue(home.getSupportFragmentManager().findFragmentById(id("frameLayout")) instanceof LeCoinPayFragment);
        assertTrue(list.getChildAt(2).hasFocus());
        assertEquals("乐钻", PaySdk.getPaymentModel().name);
    }

    @Test
    public void backAndConfirmingTheQuitDialogEndsInFailure6000() throws Exception {
        signIn();
        PayHomeActivity home = payNoSku("15.00");
        waitFor("pay centre", () -> ((ListView) find(home, "listView")).getChildCount() > 0);

        // Back does not leave at once: it shows the quit dialog, whose confirm button ends the
        // payment.
        press(home, KeyEvent.KEYCODE_BACK);
        QuitDialog quit = home.quitDialog;
        assertTrue(quit.isShowing());
        quit.findViewById(id("ll_quit_confirm")).requestFocus();
        press(quit, KeyEvent.KEYCODE_DPAD_CENTER);

        // Quitting reports failure 6000 with the signed-in account's ssouid, finishes the centre
        // and drops the listener from PaySdk.
        assertEquals(Integer.valueOf(6000), answer.failureCode);
        assertEquals("100001", answer.params.getSSOUidOrMac());
        assertTrue(home.isFinishing());
        assertNull(PaySdk.getPayListener());
    }

    @Test
    public void backThenBackInTheQuitDialogStaysInThePayCentre() throws Exception {
        signIn();
        PayHomeActivity home = payNoSku("15.00");
        press(home, KeyEvent.KEYCODE_BACK);
        QuitDialog quit = home.quitDialog;
        // Choosing back in the dialog only dismisses it: the centre stays open and no failure is
        // reported.
        quit.findViewById(id("ll_quit_back")).requestFocus();
        press(quit, KeyEvent.KEYCODE_DPAD_CENTER);

        assertFalse(quit.isShowing());
        assertFalse(home.isFinishing());
        assertNull(answer.failureCode);
    }

    /** The pay centre that paySku opens for the caller (the last used method 3). */
    private PayHomeActivity payCentreForSku(String sku, int quantity, String orderNumber) {
        // There is no signIn here, so user is the test's own "uid" account, and its saved method 3
        // is set before init and paySku.
        lastUsed(3);
        LetvSdk.getLetvSDk().init(caller);
        LetvSdk.getLetvSDk().paySku(caller, new SkuParamsModel(user, "token", "小明", sku, quantity, orderNumber), answer);
        return startedActivity(caller, PayHomeActivity.class);
    }

    @Test
    public void paySkuShowsTheProductsBuyInfo() {
        PayHomeActivity home = payCentreForSku("songtv_vip_month", 2, "cp-2");

        waitFor("product info", () -> find(home, "tv_product_name") != null
                && ((TextView) find(home, "tv_product_name")).getText().length() > 0);
        assertEquals("儿歌VIP月卡", ((TextView) find(home, "tv_product_name")).getText().toString());
        // The price shown is the server's for quantity 2 of this SKU.
        assertEquals("30.00乐钻", ((TextView) find(home, "tv_product_price")).getText().toString());
    }

    @Test
    public void aSkuTheServerDoesNotKnowLeavesThePayCentreOpenWithTheError() {
        PayHomeActivity home = payCentreForSku("songtv_vip_gone", 1, "cp-3");

        waitFor("error toast", () -> ShadowToast.shownToastCount() > 0);
        // An unknown SKU shows the server's message in a load-failure toast and leaves the price
        // at 0.00 without finishing the centre.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("加载失败:") && ShadowToast.getTextOfLatestToast().contains("商品不存在"));
        assertEquals("0.00乐钻", ((TextView) find(home, "tv_product_price")).getText().toString());
        assertFalse(home.isFinishing());
    }

    @Test
    public void anOrderTheServerRefusesEndsInFailureWithItsCode() throws Exception {
        signIn();
        // An empty price makes the server refuse the order with code 402, which the error dialog's
        // text shows.
        PayHomeActivity home = payNoSku("");
        waitFor("error dialog", () -> latestDialog() != null && latestDialog().isShowing()
                && latestDialog().findViewById(id("tv_load_desc")) != null);
        TextView message = latestDialog().findViewById(id("tv_load_desc"));
        assertEquals("支付失败，错误码：402", message.getText().toString());

        // Confirming the dialog passes the same 402 to the listener and finishes the centre.
        press(latestDialog(), KeyEvent.KEYCODE_DPAD_CENTER);
        assertEquals(Integer.valueOf(402), answer.failureCode);
        assertTrue(home.isFinishing());
    }
}
