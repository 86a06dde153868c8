/*
 * Shared base for payment screens that must close once the user leaves the payment flow. On pause
 * it starts a once-per-second daemon timer task, and checkTopActivity finishes the screen if the
 * foreground task's top activity is not a payment-like class; returning to the foreground stops
 * the timer. Separately, a subclass can set cancelConsumeOnPause so that the next pause or destroy
 * releases the payment module and finishes the screen. finish and disableChecks turn checking off,
 * so a closing screen does not restart the timer.
 */
package com.de.aligame.core.ui.common;

import galritix.ConsumeBaseTimerTask;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.text.TextUtils;

import com.de.aligame.core.mc.runtime.AppState;
import com.taobao.api.internal.util.a_2;

import java.util.List;
import java.util.Timer;

public abstract class ConsumeBaseActivity extends BaseActivity {

    /**
     * 是否取消支付
     */
    public boolean cancelConsumeOnPause = false;
    /**
     * 是否进行check
     */
    private boolean checkEnabled = true;
    private Timer checkTimer = null;

    public ConsumeBaseActivity() {
    }

    /**
     * Static accessors let other classes that hold the activity read checkEnabled, stop the timer
     * and run the top-activity check without the private members being widened.
     */
    public static boolean isCheckEnabled(ConsumeBaseActivity consumebaseactivity)
    {
        return consumebaseactivity.checkEnabled;
    }

    public static void stopCheckTaskOf(ConsumeBaseActivity consumebaseactivity)
    {
        consumebaseactivity.stopCheckTimer();
    }

    public static void checkTopActivityOf(ConsumeBaseActivity consumebaseactivity)
    {
        consumebaseactivity.checkTopActivity();
    }

    /**
     * 需要时取消支付并关闭页面
     */
    private void tryCancelPayment() {
        a_2.b("consume", "tryCancelPayment, cancelConsumeOnPause:" + this.cancelConsumeOnPause);
        // The flag is cleared before acting, so when onPause and then onDestroy both call this,
        // the release and finish happen only once.
        if (this.cancelConsumeOnPause) {
            setCancelConsumeOnPause(false);
            a_2.b("consume", "cancel payment because get to background");
            stopCheckTimer();
            releaseConsume();
            finish();
        }
    }

    /**
     * 开启定时任务
     */
    private void startCheckTimer() {
        // Any running timer is cancelled first, so repeated pauses never stack timers; the first
        // tick comes 1000 ms after the pause and then every 1000 ms.
        stopCheckTimer();
        if (this.checkEnabled) {
            // A daemon timer thread does not keep the process alive on its own.
            this.checkTimer = new Timer("check task", true);
            this.checkTimer.scheduleAtFixedRate(new ConsumeBaseTimerTask(this), 1000L, 1000L);
        }
    }

    /**
     * 停止定时任务
     */
    private void stopCheckTimer() {
        if(checkTimer != null)
        {
            checkTimer.cancel();
            checkTimer = null;
        }
    }

    /**
     * 顶层页面不是支付类页面时取消支付并关闭页面
     */
    private void checkTopActivity() {
        ActivityManager activitymanager = (ActivityManager)AppState.getContext().getSystemService(Context.ACTIVITY_SERVICE);
        // Only the first running task is asked for; a null or empty result counts as not a payment
        // screen and leads to cancellation.
        List<ActivityManager.RunningTaskInfo> list = activitymanager.getRunningTasks(1);
        boolean flag1 = false;
        if (null != list && list.size() > 0) {
            flag1 = isPaymentActivity(list.get(0).topActivity);
        }
        if(!flag1)
        {
            a_2.b("consume", "checkBackgroundTask finishPayment ");
            setCancelConsumeOnPause(true);
            tryCancelPayment();
            finish();
        }
    }

    private boolean isPaymentActivity(ComponentName componentName) {
        boolean isPayment = false;
        if(componentName != null)
        {
            String className = componentName.getClassName();
            if(!TextUtils.isEmpty(className))
            {
                className = className.toLowerCase();
                // Matches lowercase class names that contain yunos plus one of the payment words,
                // or any name containing authwrapperactivity; for example
                // a.yunos.pay.QrPaymentActivity matches, while a.b.PaymentActivity does not.
                isPayment = className.contains("yunos") && (className.contains("qrpaymentactivity") || className.contains("consumeactivity") || className.contains("auth") || className.contains("account") || className.contains("payment")) || className.contains("authwrapperactivity");
                a_2.b("consume", (new StringBuilder()).append("top activity = ").append(className).append(", finish = ").append(!isPayment).toString());
            }
        }
        return isPayment;
    }

    /**
     * 标识是否在onPause里取消支付
     */
    protected void setCancelConsumeOnPause(boolean flag)
    {
        a_2.b("consume", (new StringBuilder()).append("setCancelConsumeOnPause  = ").append(flag).toString());
        cancelConsumeOnPause = flag;
    }

    protected void setCheckEnabled(boolean flag)
    {
        checkEnabled = flag;
    }

    /**
     * 释放支付模块
     */
    protected abstract void releaseConsume();

    @Override
    public void finish() {
        // Checks are disabled before finishing, so the pause that follows finish does not start
        // the timer again.
        disableChecks();
        super.finish();
    }

    /**
     * 关闭检测并停止定时任务
     */
    protected void disableChecks()
    {
        setCheckEnabled(false);
        stopCheckTimer();
    }

    @Override
    protected void onDestroy()
    {
        // The timer is cancelled before a possible release, so no further ticks are scheduled
        // during teardown.
        stopCheckTimer();
        tryCancelPayment();
        super.onDestroy();
    }

    /**
     * activity被挂起时，开启定时任务，同时尝试取消支付
     */
    @Override
    protected void onPause()
    {
        // The timer starts before tryCancelPayment runs; if the payment is cancelled there,
        // tryCancelPayment stops the timer again.
        startCheckTimer();
        tryCancelPayment();
        super.onPause();
    }

    /**
     * 回到前台时停止定时任务
     */
    @Override
    protected void onResume()
    {
        stopCheckTimer();
        super.onResume();
    }

    /**
     * An immutable pair of a success flag and a message.
     */
    public static class PayResult
    {

        private boolean success;
        private String message;

        public PayResult(boolean flag, String s)
        {
            success = flag;
            message = s;
        }

        public String getMessage()
        {
            return message;
        }

        public boolean isSuccess()
        {
            return success;
        }

        @Override
        public String toString()
        {
            return (new StringBuilder()).append("PayResul [result=").append(success).append(", msg=").append(message).append("]").toString();
        }
    }

}
