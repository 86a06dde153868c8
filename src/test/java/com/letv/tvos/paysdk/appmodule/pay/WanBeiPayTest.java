/*
 * Tests the pay centre's fifth payment method, a credit method whose screen depends on the stub
 * account's fields wanBeiStatus, canUse, capacityAdjust, vip and wanBeiOpenPending. Each test gets
 * the account from signInAccount and changes it before openWanBei, so the pay centre reads the
 * changed state when it opens. The tests then check which container is visible, which buttons take
 * focus and what the prompt says. Opening the method without a VIP takes the longest path: the
 * plan picker, a second pay centre paid by QR code, then a new pay centre that waits until opening
 * is no longer pending.
 */
package com.letv.tvos.paysdk.appmodule.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.letv.tvos.paysdk.appmodule.webview.WebViewActivity;
import com.letv.tvos.paysdk.stub.PayServer;
import com.letv.tvos.paysdk.widget.GridViewTV;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * WanBei credit pay: each status the server gives, opening it (with the VIP it needs), its links.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp")
public class WanBeiPayTest extends PayTestSupport {

    /**
     * Set by openWanBei; pressButton and text both read from it.
     */
    private PayHomeActivity home;
    /**
     * Tests change this account and later read server effects from it, such as canUse dropping
     * from 3 to 2, so they treat it as the server's live record for the user.
     */
    private PayServer.Account account;

    /** Signs in; the returned account is what the server knows of it before the pay centre opens. */
    private PayServer.Account signInAccount() throws Exception {
        signIn();
        account = server.account(user);
        return account;
    }

    /** Opens the pay centre for the 15.00 order and moves down to WanBei, the fifth method. */
    private void openWanBei(String container) {
        home = payNoSku("15.00");
        ListView list = find(home, "listView");
        // Five methods with focus on the first are expected. The four DPAD_DOWN presses below move
        // focus from index 0 to index 4, the fifth method.
        waitFor("payment methods", () -> list.getChildCount() == 5 && list.getChildAt(0).hasFocus());
        for (int i = 0; i < 4; i++) {
            press(home, KeyEvent.KEYCODE_DPAD_DOWN);
        }
        press(home, KeyEvent.KEYCODE_DPAD_CENTER);
        // container is the panel the account's state should lead to: wb_open_container while not
        // yet open, wb_has_open_container once open.
        waitFor(container, () -> find(home, container) != null && find(home, container).getVisibility() == View.VISIBLE);
    }

    private void pressButton(String name) {
        find(home, name).requestFocus();
        press(home, KeyEvent.KEYCODE_DPAD_CENTER);
    }

    private String text(String name) {
        return ((TextView) find(home, name)).getText().toString();
    }

    @Test
    public void notOpenOffersToOpenIt() throws Exception {
        signInAccount();
        openWanBei("wb_open_container");

        // With no status set, opening is offered, and wb_pay cannot take focus, so a payment
        // cannot be started.
        assertEquals(View.GONE, find(home, "wb_has_open_container").getVisibility());
        assertEquals(View.VISIBLE, find(home, "open_chance_wb").getVisibility());
        assertTrue(find(home, "open_wb").isFocusable());
        assertFalse(find(home, "wb_pay").isFocusable());
    }

    @Test
    public void activePaysOnCredit() throws Exception {
        signInAccount().wanBeiStatus = "ACTIVE";
        // A quota of 3 is shown, and one credit payment later must leave 2.
        account.canUse = 3;
        openWanBei("wb_has_open_container");
        waitFor("product", () -> text("wb_product_price").length() > 0);
        assertEquals("3", text("wb_usage_quota"));
        assertEquals("儿歌VIP月卡", text("wb_product_name"));
        assertEquals("15.00元", text("wb_product_price"));

        pressButton("wb_pay");
        waitFor("payment", () -> answer.paidOrder != null);

        assertEquals("OC", server.order(answer.paidOrder).status);
        assertEquals("CREDIT_PAYMENT", server.order(answer.paidOrder).channelCode);
        assertEquals(2, account.canUse);
        assertTrue(home.isFinishing());
    }

    @Test
    public void overdueSaysSoAndStillPays() throws Exception {
        signInAccount().wanBeiStatus = "OVERDUE";
        openWanBei("wb_has_open_container");

        assertEquals("您的万贝已逾期，请尽快还款", text("wb_prompt"));
        // An overdue account still shows a warning prompt, but wb_pay stays focusable, unlike the
        // frozen case below.
        assertTrue(find(home, "wb_pay").isFocusable());
    }

    @Test
    public void frozenSaysSoAndCannotPay() throws Exception {
        signInAccount().wanBeiStatus = "FROZEN";
        openWanBei("wb_has_open_container");

        assertEquals("您的万贝已冻结，暂不能支付", text("wb_prompt"));
        assertFalse(find(home, "wb_pay").isFocusable());
    }

    @Test
    public void aRaisedCreditIsAnnounced() throws Exception {
        signInAccount().wanBeiStatus = "ACTIVE";
        // The adjusted capacity, 800, is expected inside the prompt text.
        account.capacityAdjust = 800;
        openWanBei("wb_has_open_container");

        assertEquals("恭喜，您的万贝额度提升至800元", text("wb_prompt"));
    }

    @Test
    public void openingWithVipOpensIt() throws Exception {
        // With a VIP, opening succeeds in place: the status becomes ACTIVE and the prompt names a
        // 500 credit.
        signInAccount().vip = true;
        openWanBei("wb_open_container");

        pressButton("open_wb");
        waitFor("opened", () -> find(home, "wb_has_open_container").getVisibility() == View.VISIBLE);

        assertEquals("ACTIVE", account.wanBeiStatus);
        assertEquals("万贝开通成功", ShadowToast.getTextOfLatestToast());
        assertEquals("开通成功，500元万贝额度已到账", text("wb_prompt"));
    }

    @Test
    public void openingWithoutVipBuysOneAndRetriesWhileTheOpeningIsPending() throws Exception {
        // The pending flag keeps the opening unfinished after the VIP is bought, so the new pay
        // centre has to wait for it.
        signInAccount().wanBeiOpenPending = true;
        openWanBei("wb_open_container");
        pressButton("open_wb");
        waitFor("VIP needed", () -> "开通万贝需要先开通会员".equals(ShadowToast.getTextOfLatestToast()));

        // the VIP plans, first one chosen
        VipChooseActivity vip = startedActivity(home, VipChooseActivity.class);
        waitFor("VIP plans", () -> ((ViewPager) find(vip, "viewPager")).getChildCount() > 0);
        GridViewTV page = vip.findViewById(id("gridViewTV"));
        page.getChildAt(0).requestFocus();
        press(vip, KeyEvent.KEYCODE_DPAD_CENTER);
        waitFor("VIP order", () -> server.vipOrders.size() == 1);

        // the VIP's own pay centre: paid by QR code once the test pays
        PayHomeActivity vipHome = startedActivity(vip, PayHomeActivity.class);
        waitFor("VIP order's code", () -> find(vipHome, "iv_qrcode") != null
                && ((ImageView) find(vipHome, "iv_qrcode")).getDrawable() != null);
        // Index 1 is the VIP order, as its sku le_vip_1 confirms; the app's 15.00 order was
        // created first.
        PayServer.Order vipOrder = server.orders().get(1);
        assertEquals("le_vip_1", vipOrder.sku);
        server.payOrder(vipOrder.orderNumber);
        // The order is paid on the server, then two minutes of main-looper time are run so the pay
        // centre's delayed tasks go off and bring up its dialog.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(2));
        RetryOrPollDialog paid = null;
        // The loop keeps the last RetryOrPollDialog among the fragments. If there is none, paid
        // stays null and the press below throws a NullPointerException.
        for (Fragment fragment : vipHome.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof RetryOrPollDialog) {
                paid = (RetryOrPollDialog) fragment;
            }
        }
        // Confirming the dialog must finish the VIP's pay centre.
        press(paid.getDialog(), KeyEvent.KEYCODE_DPAD_CENTER);
        waitFor("VIP paid", () -> vipHome.isFinishing());

        // back in a new pay centre for the app's order, WanBei opening, still pending
        home = startedActivity(vipHome, PayHomeActivity.class);
        assertTrue(vip.isFinishing());
        waitFor("waiting", () -> find(home, "wb_wait_open_container") != null
                && find(home, "wb_wait_open_container").getVisibility() == View.VISIBLE);

        // Clearing the flag and running five minutes of looper time lets the waiting screen see
        // that the opening is done and switch to the opened panel.
        account.wanBeiOpenPending = false;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5));
        waitFor("opened", () -> find(home, "wb_has_open_container").getVisibility() == View.VISIBLE);
        assertEquals("ACTIVE", account.wanBeiStatus);
        assertEquals("开通成功，500元万贝额度已到账", text("wb_prompt"));
    }

    @Test
    public void itsLinksOpenTheirPagesInTheWebView() throws Exception {
        signInAccount();
        openWanBei("wb_open_container");
        // Each pair is a button id and a page name. The expected URL is server.url() + "/wanbei/"
        // + name + ".html"; for example, contract_wb leads to /wanbei/contract.html.
        String[][] links = {{"understand_wb", "understand"}, {"contract_wb", "contract"}, {"protocol_wb", "authorization"}};
        for (String[] link : links) {
            pressButton(link[0]);
            // Each press starts a new web page activity from home, and startedActivity takes the
            // latest one.
            WebViewActivity page = startedActivity(home, WebViewActivity.class);
            WebView webView = find(page, "webView");
            assertNotNull(webView);
            assertEquals(server.url() + "/wanbei/" + link[1] + ".html", shadowOf(webView).getLastLoadedUrl());
        }
    }
}
