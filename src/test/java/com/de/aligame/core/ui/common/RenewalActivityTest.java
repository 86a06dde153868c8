/*
 * Tests RenewalActivity, started through RenewalActivity.start with a fixed product, period, order
 * id and description; only the price list changes between tests. The listener adds "signed:true",
 * "signed:false" or "error" to events. Each test compares the whole list, so an extra report would
 * fail it. The page is built from the intent that start leaves on the application.
 */
package com.de.aligame.core.ui.common;

import static com.de.aligame.MainLooperWait.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.graphics.drawable.BitmapDrawable;
import android.view.KeyEvent;
import android.widget.ImageView;

import com.de.aligame.core.mc.runtime.AppState;
import com.de.aligame.core.tv.top.TopServiceAccessor;
import com.taobao.api.stub.TopGatewayStub;

import galritix.ResourceHelper;
import galritix.SdkConfig;
import galritix.TopEnv;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The auto-renewal page: created at the gateway stand-in, signed, given up, or refused.
 */
@RunWith(RobolectricTestRunner.class)
public class RenewalActivityTest {

    private Application app;
    private final List<String> events = new CopyOnWriteArrayList<String>();
    private final RenewalActivity.RenewalListener listener = new RenewalActivity.RenewalListener() {
        @Override
        public void onResult(boolean signed) {
            events.add("signed:" + signed);
        }

        @Override
        public void onError(String code, String message) {
            // Drops the code and message, so tests only see that an error was reported.
            events.add("error");
        }
    };

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        TopGatewayStub gateway = TopGatewayStub.get();
        gateway.registerApp("renew-key", "renew-secret");
        AppState.setContext(app);
        TopServiceAccessor.getInstance().initialize(TopEnv.fromContext(app).getGatewayUrl(), "renew-key", "renew-secret");
        SdkConfig.getInstance().setToken(gateway.addAccount("subscriber", 0, 0));
    }

    /**
     * Passing null as priceList is the refusal case.
     */
    private RenewalActivity open(String priceList) {
        RenewalActivity.start(app, "VIP", priceList, "month", "order-1", "monthly VIP", listener);
        return Robolectric.buildActivity(RenewalActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
    }

    @Test
    public void renewal_isCreatedShownAndSigned() throws Exception {
        RenewalActivity page = open("1500");
        ImageView qr = page.findViewById(ResourceHelper.getId(app, "ali_de_bd_qr_image"));
        // The QR drawable is set later than setup, so the test waits for it and then checks that
        // it holds a bitmap.
        waitFor(() -> qr.getDrawable() != null, events);
        assertNotNull(((BitmapDrawable) qr.getDrawable()).getBitmap());
        // Confirming reports signed:true at once and finishes the page.
        page.findViewById(ResourceHelper.getId(app, "ali_de_bd_renewal_confirm")).performClick();
        assertEquals("[signed:true]", events.toString());
        assertTrue(page.isFinishing());
    }

    @Test
    public void backAndGiveUp_reportsNotSigned() throws Exception {
        RenewalActivity page = open("1500");
        // Back down and up opens the exit dialog. Giving up reports only signed:false.
        page.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        page.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(ResourceHelper.getId(app, "ali_de_bd_consume_exit_giveup")).performClick();
        assertEquals("[signed:false]", events.toString());
        assertTrue(page.isFinishing());
    }

    @Test
    public void aRenewalWithoutPrices_isRefusedAndReportsTheError() throws Exception {
        RenewalActivity page = open(null);
        // With no price list, the test waits for a shown dialog that has a give-up button.
        // Clicking it reports "error" alone, not signed:false.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(ResourceHelper.getId(app, "ali_de_bd_consume_exit_giveup")) != null, events);
        ShadowDialog.getLatestDialog().findViewById(ResourceHelper.getId(app, "ali_de_bd_consume_exit_giveup")).performClick();
        assertEquals("[error]", events.toString());
        assertTrue(page.isFinishing());
    }
}
