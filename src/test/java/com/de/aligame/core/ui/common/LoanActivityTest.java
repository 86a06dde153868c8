/*
 * Tests LoanActivity directly against TopGatewayStub. setUp points TopServiceAccessor at TopEnv's
 * gateway URL and sets the token of a new "borrower" account. open passes LOAN_ENABLED, which
 * picks the flow: false shows the pre-open dialog, true shows the close prompt. enterCode types
 * into the verification panel and presses its last child. The asserts read both the views and the
 * account's loanEnabled flag at the gateway, so a passing test means the flag really changed
 * there.
 */
package com.de.aligame.core.ui.common;

import static com.de.aligame.MainLooperWait.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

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


/**
 * LoanActivity opens "先用后付" with the SMS code check and closes it, through the gateway stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class LoanActivityTest {

    private Application app;
    private TopGatewayStub gateway;
    private String session;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        gateway = TopGatewayStub.get();
        gateway.registerApp("loan-key", "loan-secret");
        AppState.setContext(app);
        TopServiceAccessor.getInstance().initialize(TopEnv.fromContext(app).getGatewayUrl(), "loan-key", "loan-secret");
        // The 1000 given here comes back on the success subtitle as "可用额度: 10.0 M币".
        session = gateway.addAccount("borrower", 0, 1000);
        SdkConfig.getInstance().setToken(session);
    }

    /** Focuses the view and presses the remote's OK key on it. */
    private static void press(Activity activity, View view) {
        // Made focusable first because requestFocus does nothing for a view that cannot take
        // focus, and the key press would then land elsewhere.
        view.setFocusable(true);
        view.requestFocus();
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_CENTER));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private View view(Activity activity, String id) {
        return activity.findViewById(ResourceHelper.getId(activity, id));
    }

    /**
     * In the verification and common_dialog panels, the last child is the action button.
     */
    private static View lastChild(View group) {
        ViewGroup g = (ViewGroup) group;
        return g.getChildAt(g.getChildCount() - 1);
    }

    private LoanActivity open(boolean loanEnabled) {
        Intent intent = new Intent(app, LoanActivity.class);
        intent.putExtra("LOAN_ENABLED", loanEnabled);
        return Robolectric.buildActivity(LoanActivity.class, intent).setup().get();
    }

    private void enterCode(LoanActivity activity, String code) {
        View entry = view(activity, "verification");
        ((EditText) ((ViewGroup) entry).getChildAt(1)).setText(code);
        press(activity, lastChild(entry));
    }

    @Test
    public void enable_afterTheProtocolAndTheSmsCode_opensTheLoan() throws Exception {
        LoanActivity activity = open(false);
        assertEquals(View.VISIBLE, view(activity, "pre_open_loan_dialog").getVisibility());

        // The protocol link opens a dialog with agree already focused, so a DPAD_CENTER sent to
        // the dialog accepts it and closes it.
        press(activity, view(activity, "ali_de_bd_open_loan_protocol"));
        Dialog protocol = ShadowDialog.getLatestDialog();
        assertTrue(protocol.isShowing());
        View agree = protocol.findViewById(ResourceHelper.getId(app, "ali_de_bd_consume_loan_confirm"));
        assertTrue(agree.isFocused());
        protocol.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER));
        protocol.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_CENTER));
        assertFalse(protocol.isShowing());

        waitFor(() -> view(activity, "verification").getVisibility() == View.VISIBLE);
        enterCode(activity, gateway.smsCode(session));
        waitFor(() -> view(activity, "open_loan_success_layout").getVisibility() == View.VISIBLE);
        assertEquals("可用额度: 10.0 M币", ((TextView) view(activity, "open_loan_success_subtitle")).getText().toString());
        assertTrue(gateway.account(session).loanEnabled);
    }

    @Test
    public void enable_withAWrongSmsCode_isRefused() throws Exception {
        LoanActivity activity = open(false);
        // The confirm button goes straight to code entry, without the protocol dialog.
        press(activity, view(activity, "ali_de_bd_open_loan_confirme"));
        waitFor(() -> view(activity, "verification").getVisibility() == View.VISIBLE);
        // Picks a code that always differs from the real one: "111111" if the real code is
        // "000000", otherwise "000000".
        String wrong = "000000".equals(gateway.smsCode(session)) ? "111111" : "000000";
        enterCode(activity, wrong);
        waitFor(() -> view(activity, "common_dialog").getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, view(activity, "open_loan_success_layout").getVisibility());
        assertFalse(gateway.account(session).loanEnabled);
    }

    @Test
    public void cancel_closesAnOpenLoan() throws Exception {
        // Sets the flag at the gateway before opening, so the gateway agrees with LOAN_ENABLED
        // true.
        gateway.account(session).loanEnabled = true;
        LoanActivity activity = open(true);
        View dialog = view(activity, "common_dialog");
        assertEquals(View.VISIBLE, dialog.getVisibility());
        assertEquals("确定关闭先用后付吗？", ((TextView) ((ViewGroup) dialog).getChildAt(0)).getText().toString());

        // The first press closes the loan and changes the dialog title. The second press on the
        // same button finishes the activity.
        press(activity, lastChild(dialog));
        waitFor(() -> "已成功关闭先用后付".equals(((TextView) ((ViewGroup) dialog).getChildAt(0)).getText().toString()));
        assertFalse(gateway.account(session).loanEnabled);

        press(activity, lastChild(dialog));
        assertTrue(activity.isFinishing());
    }
}
