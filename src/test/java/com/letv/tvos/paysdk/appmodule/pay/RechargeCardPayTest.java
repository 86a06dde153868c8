/*
 * Drives the recharge-card payment screen with D-pad presses against the stub pay server.
 * openRechargeCard signs in, marks method 4 as last used, opens the pay centre for a 15.00 order
 * and waits until three card types and the product name are shown. choose and submit act only on
 * the screen stored in home, so every test calls openRechargeCard first. One test pays with a
 * registered card and checks the order the server keeps; the other checks that bad numbers and
 * passwords are refused and nothing is paid.
 */
package com.letv.tvos.paysdk.appmodule.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.letv.tvos.paysdk.stub.PayServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * Recharge-card pay: card types, denominations, card number and password.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp")
public class RechargeCardPayTest extends PayTestSupport {

    /**
     * Set by openRechargeCard; null before that, so choose and submit would throw a
     * NullPointerException if called earlier.
     */
    private PayHomeActivity home;

    /** Opens the recharge card screen, the method the account used last, for the 15.00 order. */
    private void openRechargeCard() throws Exception {
        signIn();
        lastUsed(4);
        home = payNoSku("15.00");
        // The product-name check makes the wait cover the order details too, not only the card
        // list with its three rows.
        waitFor("card types", () -> find(home, "rv_card") != null
                && ((RecyclerView) find(home, "rv_card")).getChildCount() == 3
                && ((TextView) find(home, "tv_product_name")).getText().length() > 0);
    }

    /**
     * Focus followed by DPAD_CENTER selects an item the way a remote does. position is a child
     * index of the laid-out list, so it must be a row that is currently attached.
     */
    private void choose(String list, int position) {
        ((RecyclerView) find(home, list)).getChildAt(position).requestFocus();
        press(home, KeyEvent.KEYCODE_DPAD_CENTER);
    }

    /**
     * Both fields are filled before the button takes focus, so the press submits exactly these
     * values; an empty string goes through unchanged.
     */
    private void submit(String number, String password) {
        ((EditText) find(home, "et_card_number")).setText(number);
        ((EditText) find(home, "et_card_password")).setText(password);
        find(home, "button").requestFocus();
        press(home, KeyEvent.KEYCODE_DPAD_CENTER);
    }

    @Test
    public void aValidCardPays() throws Exception {
        // The card is registered as type 12 with value 50. The later cardTypeCombine and cardMoney
        // asserts expect these same numbers, so type row 1 and denomination row 3 must map to
        // them.
        server.addCard(12, 50, "1301234567890", "246813579");
        openRechargeCard();
        RecyclerView types = find(home, "rv_card");
        assertEquals("移动充值卡", ((TextView) types.getChildAt(0).findViewById(id("tv_name"))).getText().toString());
        assertTrue(((CheckBox) types.getChildAt(0).findViewById(id("cb_checked"))).isChecked());
        // Eight denominations are expected while the first card type is still the checked one.
        assertEquals(8, ((RecyclerView) find(home, "rv_card_denomination")).getAdapter().getItemCount());
        assertEquals("15.00个", ((TextView) find(home, "tv_product_price")).getText().toString());

        choose("rv_card", 1);
        choose("rv_card_denomination", 3);
        submit("1301234567890", "246813579");
        waitFor("payment", () -> answer.paidOrder != null);

        // answer.paidOrder is the order number reported to the listener; the server's copy of that
        // order must have status OC.
        PayServer.Order order = server.order(answer.paidOrder);
        assertEquals("OC", order.status);
        assertEquals("50", order.params.get("cardMoney"));
        assertEquals("12", order.params.get("cardTypeCombine"));
        // The toast is waited for rather than asserted, because it may arrive after the payment
        // callback.
        waitFor("lottery toast", () -> "支付成功，已消耗1次抽奖机会".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(home.isFinishing());
    }

    @Test
    public void anEmptyOrShortCardNumberIsRefusedOnTheScreen() throws Exception {
        server.addCard(11, 50, "1301234567890", "246813579");
        openRechargeCard();
        choose("rv_card_denomination", 3);
        TextView error = find(home, "tv_card_error");

        submit("", "246813579");
        // the toast of the refusal stays; a late selection event may hide the inline text again
        waitFor("empty number refusal", () -> "请输入正确的充值卡卡号".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("请输入正确的充值卡卡号", error.getText().toString());
        // No request with channel code SZF_CARD reached the server, so the empty number was
        // refused before any card payment was sent.
        assertTrue(server.payRequests.stream().noneMatch(r -> "SZF_CARD".equals(r.get("channelCode"))));

        submit("1301", "246813579");
        // A four-digit number gets a refusal carrying code 103; this toast is the only check for
        // it.
        waitFor("refusal", () -> "充值卡卡号错误(103)".equals(ShadowToast.getTextOfLatestToast()));

        submit("1301234567890", "111");
        waitFor("password refusal", () -> "请输入正确的充值卡密码".equals(error.getText().toString()));
        // After all three refused tries, the listener has still been told of no payment.
        assertNull(answer.paidOrder);
    }
}
