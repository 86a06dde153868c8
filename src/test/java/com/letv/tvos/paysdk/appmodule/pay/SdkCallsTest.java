/*
 * Exercises the SDK calls other than the plain pay call, each made after init(caller). Buying a
 * VIP chains two screens: the plan picker creates a VIP order on the stub server, and a pay centre
 * started from it pays that order from the account's coin balance. The other tests check that the
 * coin purchase opens the pay centre with its name and price, that recharging starts the launcher
 * installed for the test, that product info comes back through the listener, and that quitSdk
 * finishes the open pay centre and clears the stored listener and params.
 */
package com.letv.tvos.paysdk.appmodule.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.widget.TextView;

import com.letv.tvos.paysdk.PaySdk;
import com.letv.tvos.paysdk.appmodule.pay.model.CoinParamsModel;
import com.letv.tvos.paysdk.appmodule.pay.model.ProductPurchaseModel;
import com.letv.tvos.paysdk.appmodule.pay.model.VipParamsModel;
import com.letv.tvos.paysdk.interfaces.OnLeGetProductInfoListener;
import com.letv.tvos.paysdk.stub.PayServer;
import com.letv.tvos.paysdk.widget.GridViewTV;
import com.letv.tvos.sdk.LetvSdk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * The SDK's other calls: buying a VIP, buying and recharging LeCoin, product info, quitting.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp")
public class SdkCallsTest extends PayTestSupport {

    @Test
    public void buyVipListsThePlansCreatesTheVipOrderAndPaysItInThePayCentre() throws Exception {
        // Method 3 is marked last used, and the balance is set to 100 so that the coin payment can
        // cover the 49.80 plan.
        lastUsed(3);
        server.account(user).leCoin = new BigDecimal("100");
        LetvSdk.getLetvSDk().init(caller);
        LetvSdk.getLetvSDk().buyVip(caller, new VipParamsModel(user, "token", "小明"), answer);
        VipChooseActivity vip = startedActivity(caller, VipChooseActivity.class);
        ViewPager pager = find(vip, "viewPager");
        // Waiting for both an adapter and at least one child keeps the page lookups below from
        // running before the plans arrive.
        waitFor("VIP plans", () -> pager.getAdapter() != null && pager.getChildCount() > 0);

        // Two pages are expected, the first with four plans; child 1 is the three-month plan
        // checked below.
        assertEquals(2, pager.getAdapter().getCount());
        GridViewTV page = vip.findViewById(id("gridViewTV"));
        assertEquals(4, page.getChildCount());
        assertEquals("3个月", ((TextView) page.getChildAt(1).findViewById(id("tv_expires"))).getText().toString());
        assertEquals("49.80元（原价75.00）", ((TextView) page.getChildAt(1).findViewById(id("tv_price"))).getText().toString());

        page.getChildAt(1).requestFocus();
        press(vip, KeyEvent.KEYCODE_DPAD_CENTER);
        waitFor("VIP order", () -> server.vipOrders.size() == 1);
        assertEquals("le_vip_3", server.vipOrders.get(0).get("sku"));
        // The VIP order carries the amount as "49.8", without the trailing zero the screen shows
        // in 49.80.
        assertEquals("49.8", server.vipOrders.get(0).get("amount"));
        assertEquals(user, server.vipOrders.get(0).get("ssoUid"));

        // The second pay centre is started by the plan picker, not by the caller, so it is looked
        // up from vip.
        PayHomeActivity home = startedActivity(vip, PayHomeActivity.class);
        waitFor("LeCoin", () -> find(home, "btn_pay") != null && ((TextView) find(home, "tv_balance")).getText().length() > 0);
        assertEquals("乐视会员3个月", ((TextView) find(home, "tv_product_name")).getText().toString());
        find(home, "btn_pay").requestFocus();
        press(home, KeyEvent.KEYCODE_DPAD_CENTER);
        waitFor("payment", () -> answer.paidOrder != null);

        PayServer.Order order = server.order(answer.paidOrder);
        assertEquals("le_vip_3", order.sku);
        // The callback URL is built from the stub server's URL and names order 1, the single VIP
        // order created above.
        assertEquals(server.url() + "/api/vip/callback?order=1", order.callbackUrl);
        // 100 − 49.80 = 50.20. BigDecimal.equals also compares scale, so the expected value is
        // written with two decimals.
        assertEquals(new BigDecimal("50.20"), server.account(user).leCoin);
    }

    @Test
    public void buyLeCoinOpensThePayCentreForTheCoins() throws Exception {
        LetvSdk.getLetvSDk().init(caller);
        // The coin purchase uses the product id lecoin_10 with the argument 2, and the pay centre
        // is expected to show a price of 20.00 for it.
        LetvSdk.getLetvSDk().buyLeCoin(caller, new CoinParamsModel(user, "token", "小明", "lecoin_10", 2), answer);
        PayHomeActivity home = startedActivity(caller, PayHomeActivity.class);
        // Both the server's order and the shown name are awaited, because the screen fills in
        // after the order exists.
        waitFor("order", () -> !server.orders().isEmpty()
                && ((TextView) find(home, "tv_product_name")).getText().length() > 0);

        assertEquals("10乐钻", ((TextView) find(home, "tv_product_name")).getText().toString());
        assertEquals("20.00元", ((TextView) find(home, "tv_product_price")).getText().toString());
        assertEquals("lecoin_10", server.orders().get(0).sku);
    }

    @Test
    public void rechargeLeCoinOpensTheGameCentre() throws Exception {
        // installGameCentreLauncher returns the component that the recharge call is expected to
        // start.
        ComponentName gameCentre = installGameCentreLauncher();
        LetvSdk.getLetvSDk().init(caller);

        LetvSdk.getLetvSDk().rechargeLeCoin(caller);

        // No idling is needed: the activity to start is checked right after the call returns.
        assertEquals(gameCentre, shadowOf(caller).getNextStartedActivity().getComponent());
    }

    @Test
    public void getProductInfoAnswersWithTheAppsProductsOfTheType() {
        List<ProductPurchaseModel> products = new ArrayList<>();
        LetvSdk.getLetvSDk().init(caller);

        // Only onSuccess collects anything. A failure leaves the list empty, so it would show up
        // only as waitFor timing out.
        LetvSdk.getLetvSDk().getProductInfo("tv", "songtv_le_appid", "vip", new OnLeGetProductInfoListener() {
            @Override
            public void onSuccess(List<ProductPurchaseModel> list) {
                products.addAll(list);
            }

            @Override
            public void onFailure(int errorCode, String msg) {
            }
        });
        waitFor("products", () -> !products.isEmpty());

        // Two products of type vip are expected for this app id, and the second one's price string
        // is 128.00.
        assertEquals(2, products.size());
        assertEquals("儿歌VIP月卡", products.get(0).name);
        assertEquals("128.00", products.get(1).price);
    }

    @Test
    public void quitSdkClosesThePayCentreAndForgetsTheCaller() throws Exception {
        signIn();
        PayHomeActivity home = payNoSku("15.00");

        // quitSdk is checked without idling: the pay centre is already finishing and both static
        // values are null as soon as the call returns.
        LetvSdk.getLetvSDk().quitSdk();

        assertTrue(home.isFinishing());
        assertNull(PaySdk.getPayListener());
        assertNull(PaySdk.getBaseParams());
    }
}
