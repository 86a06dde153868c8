/*
 * Keeps one process-wide record of the account-service connection and of whether the app is
 * authorized. init binds AccountManager through AuthStatusListener when DeviceInfo.isTmallTv() is
 * true and through AuthConnectionCallback otherwise, then asks for a reconnect if no account
 * object is set yet. isServiceBound steers every later request: when it is false, calls fall back
 * to a reconnect or to telling the listener that init finished. checkAuthorized starts an
 * asynchronous check and blocks up to five seconds on authLock until the authorized and authResult
 * fields are filled. Results, cancel and logout reach the single listener.
 */
package galritix;

import android.content.Context;
import android.os.Bundle;
import android.os.RemoteException;
import android.text.TextUtils;

import com.taobao.api.internal.util.a_2;
import com.tvaccount.sdk.callback.TvAccountInformation;
import com.yunos.account.callback.IAccountInformation;
import com.de.aligame.core.api.PayCallbacks;
import com.de.aligame.core.mc.runtime.AppState;
import com.de.aligame.core.tv.models.UserDeposit;
import com.de.aligame.core.tv.top.TopServiceAccessor;

public class AuthManager {
	private static AuthManager instance = null;
	AccountManager service;
	IAccountInformation accountInfo;
	UserDeposit userInfo;
	boolean authorized;
	/**
	 * Per-check reply marker: checkAuthorized nulls it before each request and treats a non-null
	 * value as an answer that has already arrived.
	 */
	Object authResult;
	Object authLock;
	UserManager.AuthCallbackWrapper listener;
	TvAccountInformation alternateAccount;
	/**
	 * Flag from the last requestAuthWithFlag call, replayed when handleAuthCallback receives
	 * "authorize:" plus the package name; -1 until it is first set.
	 */
	private int authFlag = -1;

	private AuthManager() {
		listener = null;
		service = null;
		accountInfo = null;
		alternateAccount = null;
		userInfo = null;
		authorized = false;
		authResult = null;
		authLock = new Object();
		a_2.a("authmanager", "new authManager");
	}

	/**
	 * Lazily creates the single instance; the second null check under the class lock keeps two
	 * threads that both saw null from building two managers.
	 */
	public static AuthManager getInstance() {
		if (instance == null) {
			synchronized (AuthManager.class) {
				if (instance == null) {
					instance = new AuthManager();
				}
			}
		}
		return instance;
	}

	void setAuthorized(boolean flag) {
		a_2.c("authmanager", "setAuthroized:" + flag);
		authorized = flag;
	}

	private void bindService(Context context) {
		service = AccountManager.getInstance();
		service.init(context, new AuthConnectionCallback(this));
	}

	/**
	 * Queries user info through TopServiceAccessor; the reply and the listener l are handed to a
	 * UserInfoCallback tied to the given manager.
	 */
	static void fetchUserInfo(AuthManager manager, final PayCallbacks.ActivityListener l) {
		a_2.c("authmanager",
		        "get userInfo when auth. last = " + (manager.userInfo == null ? "null" : manager.userInfo.getUserNick()));
		TopServiceAccessor.getInstance().queryUserInfo(new UserInfoCallback(manager, l));
	}

	/**
	 * When bound, sends an authorize request carrying the caller's flag as fromFlag and the SDK
	 * version; a RemoteException is only printed, so no callback follows it. When unbound, the
	 * listener is told init finished instead, so it is not left waiting for a reply.
	 */
	private void requestAuthCode(int i) {
		if (isServiceBound()) {
			try {
				final Bundle bundle = new Bundle();
				bundle.putInt("fromFlag", i);
				bundle.putString("AliTvPaySDKVersion", DeviceInfo.getAppVersion());
				a_2.c("authmanager", "get auth code... from: " + i);
				service.authorize(AppState.getAppId(), bundle, new AuthorizeCallback(this));
			} catch (RemoteException remoteexception) {
				remoteexception.printStackTrace();
			}
		} else if (listener != null) {
			if (!listener.isInitFinished()) {
				a_2.d("authmanager", "call init finish before service connect. [should never happen]");
			}
			listener.onInitFinish();
		}
	}

	private void bindServiceAlt(Context context) {
		service = AccountManager.getInstance();
		service.init(context, new AuthStatusListener(this));
	}

	void setAccessToken(String token) {
		if (TextUtils.isEmpty(token)) {
			a_2.c("authmanager", "CLEAR ACCESSTOKEN");
		} else {
			a_2.c("authmanager", "SET ACCESSTOKEN OK.");
		}
		SdkConfig.getInstance().setToken(token);
	}

	/**
	 * Which field counts as the connected account depends on the device type, matching the
	 * callback that init chose.
	 */
	final boolean isServiceBound() {
		boolean flag = false;
		if (DeviceInfo.isTmallTv()) {
			if (alternateAccount != null) {
				flag = true;
			}
		} else if (accountInfo != null) {
			flag = true;
		}
		return flag;
	}

	/**
	 * Asks the service to reconnect when init left no account object set; with a null service
	 * nothing happens.
	 */
	private void releaseServiceIfUnbound() {
		if (service != null && !isServiceBound()) {
			service.reconnect();
		}
	}

	// fetch authcode
	final void fetchAuthCode() {
		a_2.c("authmanager", "getAuthCode");
		String appId;
		if (!isServiceBound()) {
			a_2.c("authmanager", "AccoutnService was not bound.");
		} else {
			appId = AppState.getAppId();
			service.checkAuthorized(appId, new AuthCodeCallback(this));
		}
	}

	private void resetState() {
		if (service != null) {
			service.release();
			service = null;
		}
		accountInfo = null;
		alternateAccount = null;
		authLock = null;
	}

	public void setListener(UserManager.AuthCallbackWrapper l) {
		listener = l;
	}

	public void init(Context context) {
		if (DeviceInfo.isTmallTv()) {
			bindServiceAlt(context);
		} else {
			bindService(context);
		}
		releaseServiceIfUnbound();
	}

	public void getUserInfo(final PayCallbacks.ActivityListener l) {
		if (LoginManager.getInstance().isAuthorized()) {
			Thread t = new Thread(new AuthCheckRunnable(this, l), "getUserInfo");
			t.start();
		} else {
			userInfo = null;
			if (l != null) {
				l.onFailed(-2210);
			}
		}
	}

	/**
	 * Routes by string: the bare package name requests a code with flag -9998, "authorize:" plus
	 * the package name replays authFlag, and any other value, null included, only checks the
	 * existing authorization.
	 */
	public void handleAuthCallback(String s) {
		if (s != null && s.equals(AppState.getContext().getPackageName())) {
			requestAuthCode(-9998);
		} else if (s != null && s.equals("authorize:" + AppState.getContext().getPackageName())) {
			requestAuthCode(authFlag);
		} else {
			fetchAuthCode();
		}
	}

	/**
	 * Blocks through checkAuthorized, then reports i to onAuthSuccess only when the check returned
	 * true.
	 */
	public boolean ensureAuthorized(int i) {
		boolean flag = checkAuthorized();
		if (flag && listener != null) {
			listener.onAuthSuccess(i);
		}
		return flag;
	}

	/**
	 * Clears the static instance so the next getInstance builds a fresh manager; listener is
	 * cleared on the object this is called on.
	 */
	public void destroy() {
		if (instance != null) {
			instance.resetState();
			instance = null;
		} 
		listener = null;
	}

	public void requestAuthWithFlag(int i) {
		authFlag = i;
		requestAuthCode(i);

	}

	public void notifyAuthCancel(String from) {
		a_2.c("authmanager", (new StringBuilder()).append(from).append(" notify auth cancel").toString());
		if (listener != null) {
			listener.onCancel();
		} 
	}
	
	/**
	 * Returns -1 and starts a reconnect when no account object is bound; otherwise returns the
	 * service's own state.
	 */
	public int getLoginState() {
		if (!isServiceBound()) {
			service.reconnect();
			return -1;
		} else {
			int i = service.getLoginState();
			a_2.a("authmanager", "getLoginState ========= " + i);
			return i;
		}
	}

	// check whether have authorized
	public synchronized boolean checkAuthorized() {
		long startTime = System.currentTimeMillis();
		boolean bRet = false;

		if (!isServiceBound()) {
			service.reconnect();
			bRet = false;
		} else {
			// Cleared before the request so that a reply from an earlier check is not read as the
			// answer to this one.
			authResult = null;
			String appId = AppState.getAppId();
			service.checkAuthorized(appId, new InitAuthListener(this));

			synchronized (authLock) {
				// A non-null authResult here means the reply landed before this thread took the
				// lock, so the wait is skipped.
				if (authResult == null) {
					try {
						authLock.wait(5000L);
						bRet = authorized;
					} catch (InterruptedException interruptedexception) {
						a_2.d("authmanager", "wait auth result Interrupted.");
						interruptedexception.printStackTrace();
					}
				} else {
					bRet = authorized;
				}
			}
		}
		a_2.c("authmanager", "check isAuth: " + bRet + ", time = " + (System.currentTimeMillis() - startTime));
		return bRet;
	}

	/**
	 * Clears the flag and the token and resets tracking before onLogout runs, so the listener sees
	 * the logged-out state; userInfo is cleared last, after its nick is passed to a_2.c.
	 */
	public void logout() {
		setAuthorized(false);
		setAccessToken(null);
		UtTracker.resetAccount();
		a_2.c("authmanager",
		        "reset userInfo when logout. last = " + (userInfo == null ? "null" : userInfo.getUserNick()));
		if (listener != null) {
			listener.onLogout();
		}
		userInfo = null;
	}

}
