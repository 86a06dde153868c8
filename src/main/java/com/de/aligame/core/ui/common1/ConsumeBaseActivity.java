/*
 * Closes payment-flow activities when the user leaves for another app. On pause it cancels any
 * pending payment. If canFinish is set, it also starts a daemon timer that runs every second after
 * a one-second delay, checking whether the top task's activity still looks like part of the flow;
 * if not, it runs the subclass's cancelPaymentUi and finishes. Resume stops the timer, and finish
 * clears canFinish and stops it so it cannot restart. Static helpers expose the private state and
 * checks to other classes such as ConsumeBaseTask.
 */
package com.de.aligame.core.ui.common1;

import galritix.ConsumeBaseTask;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.text.TextUtils;

import com.de.aligame.core.mc.runtime.AppState;
import com.taobao.api.internal.util.a_2;

import java.util.List;
import java.util.Timer;

/**
 * 支付相关Activity的基类，切到后台时取消消费并结束页面.
 *
 */
public abstract class ConsumeBaseActivity extends BaseActivity {
	/**
	 * 需要强制退出的时候，是否可以finish
	 **/
	private boolean canFinish = true;

	/**
	 * get back ground的时候，是否需要取消普通消费
	 */
	protected boolean cancelOnPause = false;

	/**
	 * 需要监控当前top activity 的任务，主要用来判断是否跳到后台了。
	 */
	private Timer checkTimer = null;

	/**
	 * 判断top activity是否属于支付流程
	 */
	private boolean isConsumeActivity(ComponentName activity) {
		// Returns true when the top activity counts as part of the flow; a null component or an
		// empty class name returns false. Matching uses the lowercased class name:
		// com.example.AuthWrapperActivity becomes com.example.authwrapperactivity and counts.
		boolean finish = true;
		String name = null;
		if (activity != null) {
			name = activity.getClassName();
			if (!TextUtils.isEmpty(name)) {
				name = name.toLowerCase();

				if (name.contains("yunos")) {
					if (name.contains("qrpaymentactivity") 
							|| name.contains("consumeactivity") 
							|| name.contains("auth") 
							|| name.contains("account") 
							|| name.contains("payment")) {
						// 如果是跳到 account/auth/qrpayment 父界面之类，则成功，终端不结束
						finish = false;
					}
				} else if (name.contains("authwrapperactivity")) {
					// 如果是authwrapper activity，也不结束
					finish = false;
				}

				a_2.b("consume", "top activity = " + name + ", finish = " + finish);
			}
		}

		return !finish;
	}

	public static boolean canFinishOf(ConsumeBaseActivity activity) {
		return activity.canFinish;
	}

	/**
	 * 尝试取消普通消费
	 */
	private void tryCancelPayment() {
		a_2.b("consume", "tryCancelPayment, cancelConsumeOnPause:" + cancelOnPause);
		// The flag is cleared first, so later calls from the timer, onPause or onDestroy cancel
		// only once.
		if (cancelOnPause) {
			setCancelOnPause(false);
			a_2.b("consume", "cancel payment because get to background");

			stopCheckTimer();

			// 清掉支付信息
			cancelPaymentUi();
			finish();
		}
	}

	public static void stopCheckTimerOf(ConsumeBaseActivity activity) {
		activity.stopCheckTimer();
	}

	/***
	 * 开启定时任务,检查当前任务时间.如果不在第一层,则退出消费
	 */
	private void startCheckTimer() {
		stopCheckTimer();

		// 检测是否需要结束当前activity
		if (canFinish) {
			checkTimer = new Timer("check task", true);
			checkTimer.scheduleAtFixedRate(new ConsumeBaseTask(this), 1000, 1000);
		}
	}

	public static void checkBackgroundOf(ConsumeBaseActivity activity) {
		activity.checkBackgroundTask();
	}

	/**
	 * 停止后台定时检查任务
	 */
	private void stopCheckTimer() {
		if (checkTimer != null) {
			checkTimer.cancel();
			checkTimer = null;
		}
	}

	/**
	 * 定时检查当前任务堆栈，如果用户跳转到其他应用，则取消消费
	 */
	private void checkBackgroundTask() {
		ActivityManager am = (ActivityManager) AppState.getContext().getSystemService(Context.ACTIVITY_SERVICE);
		boolean gotoBackground = true;

		List<ActivityManager.RunningTaskInfo> taskLists = am.getRunningTasks(1);
		// A null or empty task list counts as leaving the flow.
		if (taskLists != null && taskLists.size() > 0) {
			gotoBackground = !isConsumeActivity(taskLists.get(0).topActivity);
		}

		if (gotoBackground) {// 如果检测到跳入后台,则尝试取消当前消费.
			a_2.b("consume", "checkBackgroundTask finishPayment ");
			// 标记需要取消消费
			setCancelOnPause(true);
			// 若有必要,则执行取消callback执行取消支付的UI操作
			tryCancelPayment();
			finish();
		}
	}

	protected void setCancelOnPause(boolean on) {
		a_2.b("consume", "setCancelConsumeOnPause  = " + on);
		cancelOnPause = on;
	}

	protected void setCanFinish(boolean finish) {
		canFinish = finish;
	}

	@Override
	public void finish() {
		resetState();
		super.finish();
	}

	protected abstract void cancelPaymentUi();

	protected void resetState() {
		// Clearing canFinish stops a later onPause from restarting the timer on a finishing
		// activity.
		setCanFinish(false);
		stopCheckTimer();
	}

	@Override
	protected void onDestroy() {
		stopCheckTimer();
		tryCancelPayment();
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		// 移动到后台,检查支付是否被取消.
		startCheckTimer();
		tryCancelPayment();
		super.onPause();
	}

	@Override
	protected void onResume() {
		stopCheckTimer();
		super.onResume();
	}
}
