/*
 * Screen for turning the use-now-pay-later service on or off, chosen by the LOAN_ENABLED extra.
 * initData parses the intent first. initViews then binds the views, creates a LoanController with
 * the code-entry view and shows either the open prompt or a close confirmation, styled for the
 * charge flow when KEY_LOAN_FROM_CHARGE is set. Helper listener and callback classes receive the
 * activity and reach its private state through the static accessors. After a successful open,
 * showBalance displays the credit and starts a five-second countdown. Because onResume sets
 * cancelConsumeOnPause, leaving the screen finishes it on the next pause.
 */
package com.de.aligame.core.ui.common;

import galritix.BlurUtils;
import galritix.LoanCallback;
import galritix.LoanCancelCallback;
import galritix.LoanCloseClickListener;
import galritix.LoanConfirmClickListener;
import galritix.LoanController;
import galritix.LoanCountdownTimer;
import galritix.LoanOpenCallback;
import galritix.LoanProtocolListener;
import galritix.LoanQueryClickListener;
import galritix.LoanRetryClickListener;
import galritix.ProtocolDialog;
import galritix.ResourceHelper;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.de.aligame.core.ui.view.BdPayCommonDialogView;
import com.de.aligame.core.ui.view.VerificationCodeView;
import com.taobao.api.internal.util.a_2;

public class LoanActivity extends ConsumeBaseActivity {
    /**
     * Static and shared by all instances; when the screen comes from the charge flow, it is
     * blurred and used as the root background.
     */
    private static Bitmap blurBitmap;
    /**
     * Created in initViews, so it is null until the init hooks have run.
     */
    private LoanController loanController;
    /*
    *  loanEnabled， 是否取消先用后付，默认是false
    */
    private boolean loanEnabled;
    /* pre_open_loan_dialog 先用后付开通弹窗 */
    private LinearLayout preOpenLayout;
    /* 开通确认按钮 */
    private TextView confirmButton;
    /* 先用后付服务协议 */
    private TextView protocolButton;
    /**
     *  开通成功后的倒计时
     */
    private CountDownTimer countDownTimer;
    /*
    * open_loan_success_layout
    * */
    private LinearLayout successLayout;
    /*
        open_loan_success_subtitle
        可用额度
     */
    private TextView successSubtitle;
    /**
     * 倒计时文案
     */
    private TextView countdownDesc;
    private BdPayCommonDialogView commonDialog;
    private VerificationCodeView verificationView;
    /* 根布局 */
    private View rootView;
    private String loanSource;
    /**
     * 按键是否被锁定
     */
    private boolean keyLocked = false;
    /**
     * Set from outside through setDialogShowing; while it is true, key code 4 or 97 closes the
     * code view and the screen.
     */
    private boolean dialogShowing = false;
    /**
     * Each listener is built once with this activity and handed to helpers through the static
     * getters.
     */
    private ProtocolDialog.ProtocolListener loanListener = new LoanProtocolListener(this);
    private LoanController.LoanListener controllerListener = new LoanCallback(this);
    private LoanController.EnableLoanListener verifyListener = new LoanOpenCallback(this);
    private LoanController.CancelLoanListener statusListener = new LoanCancelCallback(this);
    private boolean fromCharge;

    public LoanActivity() {
        this.loanSource = null;
    }

    public static LoanController getLoanController(LoanActivity loanActivity) {
        return loanActivity.loanController;
    }

    private void showBalance(long balance) {
        successLayout.setVisibility(View.VISIBLE);
        // The balance is in hundredths, so 1234 is shown as 12.34 M币.
        successSubtitle.setText("可用额度: " + (float) balance / 100F + " M币");
        // An older countdown is cancelled first so that two timers never update the text; the new
        // one runs 5000 ms with ticks every 1000 ms.
        stopCountDown();
        countDownTimer = new LoanCountdownTimer(this, 5000L, 1000L);
        countDownTimer.start();
    }

    private void parseIntent(Intent intent) {
        loanEnabled = intent.getBooleanExtra("LOAN_ENABLED", false);
        a_2.c("LoanActivity", loanEnabled ? "Try to cancel loan" : "Try to enable loan");
        fromCharge = intent.getBooleanExtra("KEY_LOAN_FROM_CHARGE", false);

    }

    public static void showBalanceFor(LoanActivity loanActivity, long balance) {
        loanActivity.showBalance(balance);
    }

    public static void showCommonDialogFor(LoanActivity loanActivity, String s, String s1, String s2) {
        loanActivity.showCommonDialog(s, s1, s2);
    }

    private void showCommonDialog(String s, String s1, String s2) {
        commonDialog.setVisibility(View.VISIBLE);
        commonDialog.setContent(s, s1, s2);
        commonDialog.setConfirmListener(new LoanCloseClickListener(this));
    }

    /**
     * Returns the flag it was given, so a caller can set and test it in one expression.
     */
    public static boolean setDialogShowing(LoanActivity loanActivity, boolean flag) {
        loanActivity.dialogShowing = flag;
        return flag;
    }

    public static LoanController.EnableLoanListener getVerifyListener(LoanActivity loanActivity) {
        return loanActivity.verifyListener;
    }

    public static LinearLayout getPreOpenLayout(LoanActivity loanActivity) {
        return loanActivity.preOpenLayout;
    }

    public static ProtocolDialog.ProtocolListener getLoanListener(LoanActivity loanActivity) {
        return loanActivity.loanListener;
    }

    public static boolean isFromCharge(LoanActivity loanActivity) {
        return loanActivity.fromCharge;
    }

    public static LoanController.CancelLoanListener getStatusListener(LoanActivity loanActivity) {
        return loanActivity.statusListener;
    }

    public static TextView getCountdownDesc(LoanActivity loanActivity)
    {
        return loanActivity.countdownDesc;
    }

    /**
     * 尝试去开启先用后付
     */
    private void showOpenLoanDialog() {
        // The confirm button gets LoanRetryClickListener and the protocol button gets
        // LoanConfirmClickListener; these pairings decide what each button does.
        confirmButton.setOnClickListener(new LoanRetryClickListener(this));
        protocolButton.setOnClickListener(new LoanConfirmClickListener(this));
        preOpenLayout.setVisibility(View.VISIBLE);
        // From the charge flow, the root shows the blurred static bitmap; otherwise it gets the
        // translucent background from applyBackground.
        if (fromCharge) {
            a_2.c("LoanActivity", "blur");
            rootView.setBackgroundDrawable(new BitmapDrawable(BlurUtils.blur(blurBitmap)));
        } else {
            applyBackground("root_layout");
        }
    }

    private void showCloseLoanDialog() {
        commonDialog.setVisibility(View.VISIBLE);
        if (fromCharge) {
            a_2.c("LoanActivity", "blur");
            rootView.setBackgroundDrawable(new BitmapDrawable(BlurUtils.blur(blurBitmap)));
        } else {
            applyBackground("root_layout");
        }

        // The middle text is empty; LoanQueryClickListener handles the confirm press.
        commonDialog.setContent("确定关闭先用后付吗？", "", "确定关闭");
        commonDialog.setConfirmListener(new LoanQueryClickListener(this));
    }

    private void stopCountDown()
    {
        if(countDownTimer != null)
        {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    @Override
    public void initData()
    {
        parseIntent(getIntent());
    }

    @Override
    public void prepare() {
    }

    @Override
    public void initListeners() {
    }

    /**
     * 验证码显示时，返回键关闭验证码并结束页面
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent keyevent)
    {
        int i = keyevent.getKeyCode();
        // Only events with action code 0 are examined; all other actions go to the default
        // dispatch.
        if(keyevent.getAction() == 0)
        {
            if(keyLocked)
            {
                return i != 66 && i != 23 && i != 4 && i != 96 && i != 97
                        ? super.dispatchKeyEvent(keyevent) : super.dispatchKeyEvent(keyevent);
            }
            // With the code dialog up, key code 4 or 97 hides the code view, clears the flag and
            // finishes, and the event is consumed.
            if(dialogShowing && (i == 4 || i == 97))
            {
                loanController.hideCodeView();
                dialogShowing = false;
                finish();
                return true;
            }
        }
        return super.dispatchKeyEvent(keyevent);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // initActivity parses the intent before initViews, which depends on loanEnabled and
        // fromCharge already being set.
        initActivity("ali_de_bd_activity_loan", bundle);
    }

    @Override
    protected void onDestroy() {
        stopCountDown();
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        // A new intent only updates the flags; the dialog already shown is not rebuilt.
        parseIntent(getIntent());
    }

    @Override
    protected void onResume() {
        // Set on every resume, so the base class's onPause finishes this screen whenever it leaves
        // the foreground.
        setCancelConsumeOnPause(true);
        super.onResume();
    }

    @Override
    public void onPostInit() {
    }

    /**
     * There is nothing to release, so a cancel on pause only finishes the screen.
     */
    @Override
    protected void releaseConsume() {
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public void initViews() {

        commonDialog = (BdPayCommonDialogView) findViewById(getIdRes("common_dialog"));
        rootView = findViewById(getIdRes("root_layout"));
        preOpenLayout = (LinearLayout) findViewById(getIdRes("pre_open_loan_dialog"));
        confirmButton = (TextView) findViewById(getIdRes("ali_de_bd_open_loan_confirme"));
        protocolButton = (TextView) findViewById(getIdRes("ali_de_bd_open_loan_protocol"));
        successLayout = (LinearLayout) findViewById(getIdRes("open_loan_success_layout"));
        successSubtitle = (TextView) findViewById(getIdRes("open_loan_success_subtitle"));
        countdownDesc = (TextView) findViewById(getIdRes("open_loan_success_countdown_desc"));
        verificationView = (VerificationCodeView) findViewById(getIdRes("verification"));
        // Created after all views are bound, because the code-entry view is passed to the
        // controller.
        loanController = new LoanController(this, loanSource, controllerListener, verificationView);
        if (loanEnabled) {
            showCloseLoanDialog();
        } else {
            showOpenLoanDialog();
        }

        // Charge-flow styling is applied after the dialog choice and swaps the backgrounds of both
        // layouts for solid drawables.
        if (fromCharge) {
            verificationView.applyChargeStyle();
            preOpenLayout.setBackgroundResource(ResourceHelper.getDrawable(this, "ali_de_bd_bg_payment_stock_solid"));
            successLayout.setBackgroundResource(ResourceHelper.getDrawable(this, "ali_de_bd_bg_payment_solid"));
        }
    }

}
