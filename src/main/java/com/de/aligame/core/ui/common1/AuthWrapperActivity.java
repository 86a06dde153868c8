/*
 * Runs the sign-in step of a payment flow. On first resume it opens the account app's login screen
 * in change-account mode, or otherwise starts a login thread; later resumes poll the session until
 * a user is signed in or four checks fail, then finish. It registers under its class name in
 * CallbackRegistry, so each login result arrives as a listener callback that also finishes it.
 */
package com.de.aligame.core.ui.common1;

import galritix.AuthSession;
import galritix.AuthSupportUtil;
import galritix.CallbackRegistry;
import galritix.UserManager;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.de.aligame.core.api.AwardListener;
import com.de.aligame.core.mc.runtime.AppState;
import com.taobao.api.internal.util.a_2;

public class AuthWrapperActivity extends ConsumeBaseActivity implements AwardListener {
	/**
	 * 当前是否已经登录
	 */
	private boolean loggedIn = false;

	/**
	 * 当前activity是否激活
	 */
	private boolean active = false;
	private String className = getClass().getSimpleName();

	private int loginFrom = 0;

	/**
	 * 登录类型
	 */
	private String loginType = null;

	/**
	 * 检测登录状态的任务
	 */
	private CheckAuthTask checkTask = null;

	private void handleIntent(Intent intent) {
		// Reads the activity's current intent, not the parameter, which is why onNewIntent calls
		// setIntent first. A missing type extra, or any value but the change one, falls back to
		// plain login.
		loginFrom = getIntent().getIntExtra("ali_tv_extra_login_from", 0);
		loginType = getIntent().getStringExtra("ali_tv_extra_login_type");
		if (loginType == null || !loginType.equals("ali_tv_extra_login_type_change")) {
			loginType = "ali_tv_extra_login_type_login";
		}

		// 仅当来源为 -9996 时允许强制finish
		if (loginFrom == -9996) {
			// canFinish lets ConsumeBaseActivity start its background-check timer on pause; with
			// false this activity stays open when another app comes to the front.
			setCanFinish(true);
		} else {
			setCanFinish(false);
		}
	}

	private boolean isChangeAccount() {
		return loginType.equals("ali_tv_extra_login_type_change");
	}

	private void startAuthCheck() {
		// Polling only starts after the first resume has begun login. Any previous task is
		// cancelled first, so at most one poller runs at a time.
		if (active) {
			stopAuthCheck();

			checkTask = new CheckAuthTask();
			new Thread(checkTask, "wrapper check auth").start();
		}
	}

	private void stopAuthCheck() {
		if (checkTask != null) {
			checkTask.cancelCheck();
			checkTask = null;
		}
	}

	private void clearAuthState() {
		/**
		 * 注销当前登录用户信息
		 */
		CallbackRegistry.remove(className, true);
		AuthSession.getInstance().logout("authwrapper");
	}

	private void startChangeAccount() {
		a_2.a("authmanager", "start change account");
		String actName = AuthSupportUtil.getAccountPackage(AppState.getContext());

		if (!TextUtils.isEmpty(actName)) {

			Intent intent = new Intent();
			intent.setClassName(actName, actName + ".AccountLoginIndex");
			intent.putExtra("game", true);
			intent.putExtra("force_login", true);
			intent.putExtra("from_page", "alitvpay");

			if (AppState.getContext() != null) {
				intent.putExtra("from", AppState.getContext().getPackageName());
				intent.putExtra("fromapk", AppState.getContext().getPackageName());
				AppState.getContext().startActivity(intent);
			}
		}
	}

	private void finishAuth() {
		active = false;
		dismissDialog();
		finish();
	}

	/**
	 * 检测是否已经登录的task
	 */
	class CheckAuthTask implements Runnable {
		/**
		 * 查了检测次数，超过不再检测
		 */
		private int checkCount = 0;

		/**
		 * 当前检测是否结束
		 */
		private boolean cancelled = false;

		private CheckAuthTask() {
		}

		private synchronized void cancelCheck() {
			checkCount = -100;
			cancelled = true;
		}

		/**
		 * 如果检测结束
		 */
		private synchronized boolean isCancelled() {
			return cancelled;
		}

		@Override
		public void run() {
			// The loop ends when finishAuth clears active or onPause cancels the task. With no
			// user signed in, checks 1, 2 and 3 each sleep one second and the fourth clears state
			// and finishes, so about three seconds pass.
			while (active) {
				boolean auth = AuthSession.getInstance().isUserLoggedIn();
				a_2.b("authmanager", "wrapper check auth. checkCnt = " + checkCount + ". " + auth);
				if (isCancelled()) {
					a_2.c("authmanager", "check auth is canceled");
					break;
				} else if (!auth) {
					loggedIn = false;
					checkCount++;
					if (checkCount < 4) {// 4次，4秒钟
						try {
							Thread.sleep(1000);
						} catch (Exception e) {
							e.printStackTrace();
						}
					} else {
						clearAuthState();
						finishAuth();
					}
				} else {
					// loggedIn is true only if a user was signed in at onCreate and no check saw a
					// signed-out session. In change-account mode that old session is logged out
					// before finishing.
					if (loggedIn && isChangeAccount()) {
						// 注销当前用户信息
						clearAuthState();
					}

					finishAuth();
				}
			}
		}
	}

	/**
	 * 开始登陆流程
	 */
	class LoginAuthTask implements Runnable {
		int reason = 0;

		public LoginAuthTask(int reason) {
			this.reason = reason;
		}

		@Override
		public void run() {
			AuthSession.getInstance().loginAuth(reason);
		}
	}

	public void startLoginAuth(int reason) {
		a_2.a("authmanager", "start loginAuth from = " + reason);
		// Login runs on its own thread; its outcome comes back through the AwardListener callbacks
		// below.
		new Thread(new LoginAuthTask(reason)).start();
	}

	@Override
	public void onComplete() {
		// Every result, success or failure, closes the activity; nothing retries.
		finishAuth();
	}

	@Override
	public void onFailed(int reason) {
		finishAuth();
	}

	@Override
	public void onError(int reason, String msg) {
		finishAuth();
	}

	@Override
	public void onCancel() {
		finishAuth();
	}

	@Override
	protected void cancelPaymentUi() {
		// 清掉支付信息
		CallbackRegistry.clearOneShot();
	}

	@Override
	public void preInit() {
		// do nothing
	}

	@Override
	protected void onCreate(Bundle bundle) {
		super.initActivity("ali_de_bd_activity_auth_warpper", bundle);
		// Read after initActivity, so it holds the login state from before this activity starts
		// any login.
		loggedIn = UserManager.getInstance().isUserLoggedIn();
	}

	@Override
	protected void onDestroy() {
		// Undoes the put in registerAuthListener.
		CallbackRegistry.remove(className, true);
		super.onDestroy();
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
		handleIntent(getIntent());
	}

	@Override
	protected void onPause() {
		stopAuthCheck();
		super.onPause();
	}

	@Override
	protected void onResume() {
		// The first resume starts the login UI; later resumes, such as the return from that UI,
		// start polling.
		if (active) {
			startAuthCheck();
		} else {
			active = true;
			if (isChangeAccount()) {
				startChangeAccount();
			} else {
				startLoginAuth(loginFrom);
			}
		}

		super.onResume();
	}

	@Override
	public void initViews() {
		// do nothing
	}

	@Override
	public void registerAuthListener() {
		CallbackRegistry.put(className, this, true);
	}

	@Override
	public void initListeners() {
		// do nothing
	}

	@Override
	public void readIntent() {
		handleIntent(getIntent());
	}
}
