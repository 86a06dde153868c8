package com.garrevio.songtv.model.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.TextView;

import com.dalsaria.dangbeipaysdknew.DalsaRiaPayActivity;
import com.garrevio.songtv.PayManager;
import com.garrevio.songtv.R;
import com.garrevio.songtv.TvBox;
import com.garrevio.songtv.core.MyApplication;
import com.garrevio.songtv.stub.DomyCashPayActivity;
import com.garrevio.songtv.stub.TvResourcesShadow;
import com.garrevio.songtv.user.LoginState;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = TvResourcesShadow.class)
public class PersonalActivityTest {
    private TvBox host;

    @After
    public void tearDown() {
        host.stop();
    }

    /** The channel's box with a user the start has made (uid in MyApplication.userId and "myUid"). */
    private Activity openPersonal(String channel) throws Exception {
        host = new TvBox(channel);
        host.startUser();
        Activity personal = host.activities.launch(new Intent(host.app, PersonalActivity.class));
        host.waitUntil("the user shown", () -> text(personal, R.id.personal_nickname).equals("用户" + MyApplication.userId));
        host.waitUntil("the pay tiles", () -> "VIP特权".equals(personal.findViewById(R.id.personal_pay_fourth).getContentDescription()));
        return personal;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private JsonObject lastOrder() {
        return host.server.orders().get(host.server.orders().size() - 1);
    }

    @Test
    public void showsTheUserAndTheChannelsPayTiles() throws Exception {
        Activity personal = openPersonal("DBTv");
        assertEquals("您还不是VIP会员", text(personal, R.id.personal_tip));
        assertEquals("1个月VIP", personal.findViewById(R.id.personal_pay_first).getContentDescription());
        assertEquals("12个月VIP", personal.findViewById(R.id.personal_pay_third).getContentDescription());
        assertTrue(personal.findViewById(R.id.personal_pay_first).isFocused());
    }

    @Test
    public void dbTvPaysThroughTheDangbeiScreenOnlyWhenThePaymentIsConfirmed() throws Exception {
        Activity personal = openPersonal("DBTv");
        // the pay SDK is made ready by the first press
        host.press(KeyEvent.KEYCODE_DPAD_CENTER);
        assertTrue(PayManager.isSdkReady());
        assertTrue(host.server.orders().isEmpty());

        host.press(KeyEvent.KEYCODE_DPAD_CENTER);
        host.waitUntil("the pay screen", () -> host.top() instanceof DalsaRiaPayActivity);
        Activity pay = host.top();
        assertEquals("com.garrevio.song.item1", pay.getIntent().getStringExtra("PID"));
        assertEquals("15.0", pay.getIntent().getStringExtra("Pprice"));
        assertEquals(lastOrder().get("OrderId").getAsString(), pay.getIntent().getStringExtra("order"));

        assertEquals(personal, host.press(KeyEvent.KEYCODE_BACK));
        assertEquals("支付已取消", ShadowToast.getTextOfLatestToast());
        assertFalse(lastOrder().get("Paid").getAsBoolean());

        host.press(KeyEvent.KEYCODE_DPAD_RIGHT);
        host.press(KeyEvent.KEYCODE_DPAD_CENTER);
        host.waitUntil("the pay screen", () -> host.top() instanceof DalsaRiaPayActivity);
        assertEquals("com.garrevio.song.item3", host.top().getIntent().getStringExtra("PID"));
        host.server.paid(lastOrder().get("OrderId").getAsString());
        ((DalsaRiaPayActivity) host.top()).paid();

        String until = LocalDate.now().plusDays(90).toString();
        host.waitUntil("the VIP shown", () -> text(personal, R.id.personal_tip).equals("VIP会员 有效期至" + until));
        assertTrue(LoginState.isVip(personal));
    }

    @Test
    public void domyTvPaysThroughTheCashPayAppWhichTellsTheServer() throws Exception {
        Activity personal = openPersonal("DomyTv");
        host.press(KeyEvent.KEYCODE_DPAD_CENTER);
        host.press(KeyEvent.KEYCODE_DPAD_CENTER);
        host.waitUntil("the cash-pay app", () -> host.top() instanceof DomyCashPayActivity);
        DomyCashPayActivity pay = (DomyCashPayActivity) host.top();
        assertTrue(pay.isSigned());
        assertEquals(31 * 24 * 60 * 60, pay.getIntent().getIntExtra("chargingDuration", 0));

        host.press(KeyEvent.KEYCODE_BACK);
        assertEquals("支付已取消", ShadowToast.getTextOfLatestToast());
        assertFalse(LoginState.isVip(personal));

        host.press(KeyEvent.KEYCODE_DPAD_CENTER);
        host.waitUntil("the cash-pay app", () -> host.top() instanceof DomyCashPayActivity);
        ((DomyCashPayActivity) host.top()).paid();
        assertTrue(lastOrder().get("Paid").getAsBoolean());

        String until = LocalDate.now().plusDays(30).toString();
        host.waitUntil("the VIP shown", () -> text(personal, R.id.personal_tip).equals("VIP会员 有效期至" + until));
        assertTrue(LoginState.isVip(personal));
    }
}
