/*
 * Drives the LeCoin payment screen by remote keys against the pay server. The signed-in user's
 * server account is given a balance and a password before the pay centre opens. Each test pays the
 * 15.00 no-SKU order, then checks what the server recorded and what the screen and toasts show.
 */
package com.letv.tvos.paysdk.appmodule.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.letv.tvos.paysdk.stub.PayServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;
import java.util.Map;

/**
 * LeCoin pay: the balance, the six-digit password, too little balance and recharging.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp")
public class LeCoinPayTest extends PayTestSupport {

    private PayHomeActivity home;

    /** Pays the app's 15.00 order: moves down the list to LeCoin and opens it, as the remote does. */
    private void openLeCoin(String balance, String password) throws Exception {
        signIn();
        // Balance and password are set on the server account before the screen loads them; a null
        // password leaves none set.
        PayServer.Account account = server.account(user);
        account.leCoin = new BigDecimal(balance);
        account.password = password;
        home = payNoSku("15.00");
        ListView list = find(home, "listView");
        // The first row starts focused because signIn cleared the account's last used method. Two
        // DOWN presses then move 0 to 1 to 2, the LeCoin row.
        waitFor("payment methods", () -> list.getChildCount() == 5 && list.getChildAt(0).hasFocus());
        press(home, KeyEvent.KEYCODE_DPAD_DOWN);
        press(home, KeyEvent.KEYCODE_DPAD_DOWN);
        press(home, KeyEvent.KEYCODE_DPAD_CENTER);
        // The balance text fills in only once the server answers, so an empty view means the
        // fragment is not ready yet.
        waitFor("balance", () -> find(home, "tv_balance") != null
                && ((TextView) find(home, "tv_balance")).getText().length() > 0);
    }

    private void pressButton(String name) {
        find(home, name).requestFocus();
        press(home, KeyEvent.KEYCODE_DPAD_CENTER);
    }

    /** Types the password on the remote's digit keys and confirms it. */
    private void enterPassword(String digits) {
        PasswordDialog dialog = (PasswordDialog) latestDialog();
        dialog.findViewById(id("etpv_password")).requestFocus();
        for (char digit : digits.toCharArray()) {
            // Digit keycodes run consecutively from KEYCODE_0, so '5' becomes KEYCODE_0 + 5, which
            // is KEYCODE_5.
            press(dialog, KeyEvent.KEYCODE_0 + (digit - '0'));
        }
        dialog.findViewById(id("ll_password_confirm")).requestFocus();
        press(dialog, KeyEvent.KEYCODE_DPAD_CENTER);
    }

    @Test
    public void enoughBalanceAndTheRightPasswordPay() throws Exception {
        openLeCoin("100", "123456");
        assertEquals("100.00乐钻", ((TextView) find(home, "tv_balance")).getText().toString());
        assertEquals("15.00乐钻", ((TextView) find(home, "tv_product_price")).getText().toString());

        pressButton("btn_pay");
        enterPassword("123456");
        waitFor("payment", () -> answer.paidOrder != null);

        PayServer.Order order = server.order(answer.paidOrder);
        assertEquals("OC", order.status);
        assertEquals("VIRTUAL_CURRENCY", order.channelCode);
        // 100 minus the 15.00 price leaves 85.00 on the server, and the screen's balance is
        // refreshed to match.
        assertEquals(new BigDecimal("85.00"), server.account(user).leCoin);
        waitFor("new balance", () -> "85.00乐钻".equals(((TextView) find(home, "tv_balance")).getText().toString()));
        assertTrue(server.completionReports.contains(answer.paidOrder));
    }

    @Test
    public void aWrongPasswordIsRefused() throws Exception {
        openLeCoin("100", "123456");

        pressButton("btn_pay");
        enterPassword("654321");
        waitFor("refusal", () -> "支付密码错误(105)".equals(ShadowToast.getTextOfLatestToast()));

        assertNull(answer.paidOrder);
        // BigDecimal equality checks scale, so "100" here also shows the balance was left exactly
        // as openLeCoin set it.
        assertEquals(new BigDecimal("100"), server.account(user).leCoin);
    }

    @Test
    public void aShortPasswordIsNotSent() throws Exception {
        openLeCoin("100", "123456");

        pressButton("btn_pay");
        enterPassword("123");

        // Three digits keep the dialog open with its error row shown. Every pay request the server
        // saw names "ALI_CLIENT", so none went out for LeCoin.
        assertTrue(latestDialog().isShowing());
        assertEquals(View.VISIBLE, latestDialog().findViewById(id("ll_password_error")).getVisibility());
        for (Map<String, String> request : server.payRequests) {
            assertEquals("ALI_CLIENT", request.get("channelCode"));
        }
    }

    @Test
    public void tooLittleBalanceIsRefusedAndRechargeOpensTheGameCentre() throws Exception {
        openLeCoin("5", null);
        // The launcher Activity is registered before recharge is pressed, so the package manager
        // can resolve what recharge starts.
        ComponentName gameCentre = installGameCentreLauncher();

        pressButton("btn_pay");
        waitFor("refusal", () -> "乐钻余额不足，请先充值(106)".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(answer.paidOrder);

        pressButton("btn_recharge");
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(gameCentre, started.getComponent());
    }
}
