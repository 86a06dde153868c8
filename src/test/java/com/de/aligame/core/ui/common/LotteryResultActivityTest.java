/*
 * Tests LotteryResultActivity with a lucky draw response built from JSON by MapResponseParser: one
 * award, serial SN-7, access_amount 5 and total_amount 100. The listener turns each report into
 * "awardNotNull,amount,lucky,total,status". So "[true,5,true,100,1]" is an award received, and
 * status 2 is one given up or failed. A first DPAD_CENTER shows the address panel, DPAD_RIGHT
 * moves to the next address, and a second DPAD_CENTER confirms at TopGatewayStub, which awardOf
 * reads back. open returns once the address text is filled, which happens even when the account
 * has no address.
 */
package com.de.aligame.core.ui.common;

import static com.de.aligame.MainLooperWait.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.de.aligame.core.api.PayCallbacks;
import com.de.aligame.core.mc.runtime.AppState;
import com.de.aligame.core.tv.top.TopServiceAccessor;
import com.taobao.api.internal.parser.map.MapResponseParser;
import com.taobao.api.response.DeActivityLuckyDrawResponse;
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
 * The lucky-draw result page: the award is received at an address the user picks, given up, or
 * its confirm fails at the gateway stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class LotteryResultActivityTest {

    private Application app;
    private TopGatewayStub gateway;
    private String session;
    private final List<String> events = new CopyOnWriteArrayList<String>();
    /**
     * Adds one string per report, with the award cut down to whether it is non-null.
     */
    private final PayCallbacks.LotteryListener listener = (award, amount, lucky, total, status) ->
            events.add((award != null) + "," + amount + "," + lucky + "," + total + "," + status);

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        gateway = TopGatewayStub.get();
        // One test turns the gateway down partway through, so each test starts with it answering.
        gateway.setDown(false);
        gateway.registerApp("lottery-key", "lottery-secret");
        AppState.setContext(app);
        TopServiceAccessor.getInstance().initialize(TopEnv.fromContext(app).getGatewayUrl(), "lottery-key", "lottery-secret");
        // The new account has no addresses; tests add them before calling open.
        session = gateway.addAccount("winner", 0, 0);
        SdkConfig.getInstance().setToken(session);
    }

    private LotteryResultActivity open() throws Exception {
        // The serial_number SN-7 is what gateway.awardOf returns for the address where the award
        // was confirmed.
        DeActivityLuckyDrawResponse draw = new MapResponseParser().parse("{\"de_activity_luckydraw_response\":{"
                + "\"is_lucky\":true,\"access_amount\":5,\"total_amount\":100,\"award_v_o\":{\"name\":\"TV box\","
                + "\"full_desc\":\"one TV box\",\"serial_number\":\"SN-7\",\"group_code\":2}}}", DeActivityLuckyDrawResponse.class);
        LotteryResultActivity.start(app, draw, listener);
        LotteryResultActivity page = Robolectric.buildActivity(LotteryResultActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        waitFor(() -> view(page, "ali_de_bd_lottery_address").getText().length() > 0, events);
        return page;
    }

    private TextView view(LotteryResultActivity page, String id) {
        return (TextView) page.findViewById(ResourceHelper.getId(app, id));
    }

    private void press(LotteryResultActivity page, int keyCode) {
        page.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        page.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void luckyAward_isReceivedAtThePickedAddress() throws Exception {
        gateway.addAddress(session, "addr-home", "Home street 1");
        gateway.addAddress(session, "addr-work", "Work road 2");
        LotteryResultActivity page = open();
        assertTrue(view(page, "ali_de_bd_lottery_title").getText().toString().contains("TV box"));
        View addressLayout = page.findViewById(ResourceHelper.getId(app, "ali_de_bd_lottery_address_layout"));
        // The address panel stays hidden until the first DPAD_CENTER.
        assertEquals(View.GONE, addressLayout.getVisibility());

        press(page, KeyEvent.KEYCODE_DPAD_CENTER);
        assertEquals(View.VISIBLE, addressLayout.getVisibility());
        assertEquals("确认领奖", view(page, "ali_de_bd_lottery_prompt_text").getText().toString());
        // The first address added is the one shown first; DPAD_RIGHT moves to the second.
        assertTrue(view(page, "ali_de_bd_lottery_address").getText().toString().contains("Home street 1"));
        press(page, KeyEvent.KEYCODE_DPAD_RIGHT);
        assertTrue(view(page, "ali_de_bd_lottery_address").getText().toString().contains("Work road 2"));

        // Confirming on addr-work stores SN-7 there and not at addr-home, reports status 1, and
        // finishes the page.
        press(page, KeyEvent.KEYCODE_DPAD_CENTER);
        waitFor(() -> !events.isEmpty(), events);
        assertEquals("[true,5,true,100,1]", events.toString());
        assertEquals("SN-7", gateway.awardOf(session, "addr-work"));
        assertNull(gateway.awardOf(session, "addr-home"));
        assertTrue(page.isFinishing());
    }

    @Test
    public void withoutAnAddress_theButtonConfirmsNothing() throws Exception {
        LotteryResultActivity page = open();
        // Takes a count of gateway calls so far. Two presses with no address must add none.
        int calls = gateway.methods().size();
        press(page, KeyEvent.KEYCODE_DPAD_CENTER);
        press(page, KeyEvent.KEYCODE_DPAD_CENTER);
        // The sleep and idle let any late call arrive before the count is compared.
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(calls, gateway.methods().size());
        assertTrue(events.isEmpty());
        assertFalse(page.isFinishing());
    }

    @Test
    public void back_continueOrCancelKeepsThePage_giveUpReportsStatus2() throws Exception {
        gateway.addAddress(session, "addr-home", "Home street 1");
        LotteryResultActivity page = open();
        int continueId = ResourceHelper.getId(app, "ali_de_bd_consume_exit_continue");
        int giveUpId = ResourceHelper.getId(app, "ali_de_bd_consume_exit_giveup");

        press(page, KeyEvent.KEYCODE_BACK);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // "Continue" only hides the dialog. The dialog cancelled below also keeps the page and
        // reports nothing.
        dialog.findViewById(continueId).performClick();
        assertFalse(dialog.isShowing());

        press(page, KeyEvent.KEYCODE_BACK);
        dialog = ShadowDialog.getLatestDialog();
        dialog.cancel();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(events.isEmpty());
        assertFalse(page.isFinishing());

        press(page, KeyEvent.KEYCODE_BACK);
        ShadowDialog.getLatestDialog().findViewById(giveUpId).performClick();
        // Asserted right after the click with no wait, so the give-up report happens at once with
        // status 2.
        assertEquals("[true,5,true,100,2]", events.toString());
        assertTrue(page.isFinishing());
    }

    @Test
    public void aConfirmTheGatewayFails_reportsStatus2() throws Exception {
        gateway.addAddress(session, "addr-home", "Home street 1");
        LotteryResultActivity page = open();
        // This first press only shows the address panel. The gateway goes down before the
        // confirming press.
        press(page, KeyEvent.KEYCODE_DPAD_CENTER);
        gateway.setDown(true);
        press(page, KeyEvent.KEYCODE_DPAD_CENTER);
        waitFor(() -> !events.isEmpty(), events);
        // A failed confirm is reported as status 2, the same as giving up. No award is stored, and
        // the page still finishes.
        assertEquals("[true,5,true,100,2]", events.toString());
        assertNull(gateway.awardOf(session, "addr-home"));
        assertTrue(page.isFinishing());
    }
}
