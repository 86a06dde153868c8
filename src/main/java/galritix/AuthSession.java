/*
 * Process-wide singleton that requests authorization codes through AccountManager and checks
 * authorization state, blocking the checking thread for up to 5 seconds for the answer. Readiness
 * depends on DeviceInfo: one device type needs accessTokenHolder and the others need accountInfo.
 * If the service is not ready, requestAuthCode completes the init callback instead of asking, and
 * checkAuth asks authService to reconnect and returns false.
 */
package galritix;

import android.os.Bundle;
import android.os.RemoteException;
import android.text.TextUtils;

import com.de.aligame.core.mc.runtime.AppState;
import com.de.aligame.core.tv.models.UserDeposit;
import com.taobao.api.internal.util.a_2;
import com.tvaccount.tmall.client.TmallAccountClient;
import com.yunos.account.callback.IAccountInformation;

public class AuthSession {
    public static final String TAG = AuthSession.class.getSimpleName();

    private static AuthSession instance = null;

    AuthInit.AuthCallbackWrapper initCallback = null;

    // component binding
    private AccountManager authService = null;
    private IAccountInformation accountInfo = null;
    private TmallAccountClient accessTokenHolder = null;

    // approval properties
    private UserDeposit userInfo = null;
    boolean authorized = false;
    /**
     * Caller code from the most recent authorizeFrom; -1 until the first call.
     */
    private int authFlag = -1;

    // thread lock
    Object waitLock = new Object();
    Object authPending = null;

    private AuthSession() {
        a_2.a("authmanager", "new AuthManagerBase");
    }

    public static AuthSession getInstance() {
        if (instance == null) {
            synchronized (AuthSession.class) {
                if (instance == null) {
                    instance = new AuthSession();
                }
            }
        }
        return instance;
    }

    private void setAuthorized(boolean authorized) {
        a_2.c(TAG, "setAuthroized:" + authorized);
        this.authorized = authorized;
    }

    private void requestAuthCode(int caller) {
        if (isServiceReady()) {
            try {
                Bundle b = new Bundle();
                b.putInt("fromFlag", caller);
                a_2.c(TAG, "get auth code... from: " + caller);
                authService.authorize(AppState.getAppId(), b, new AuthorizeEndListener(this));
            } catch (RemoteException e) {
                // The exception is only printed, so the caller gets no signal and the init
                // callback is not completed on this path.
                e.printStackTrace();
            }
        } else {
            // With no bound service, the init callback is finished anyway so that initialisation
            // does not wait for an authorization that was never requested. The isInitFinished test
            // only adds an a_2.d call.
            if (initCallback != null) {
                if (!initCallback.isInitFinished()) {
                    a_2.d(TAG, "call init finish before service connect. [should never happen]");
                }
                initCallback.notifyInitFinished();
            }
        }
    }

    private void saveAccessToken(String result) {
        // A null or empty result takes the clearing branch, and both cases still pass the value
        // unchanged to setToken.
        if (TextUtils.isEmpty(result)) {
            a_2.c("authmanager", "CLEAR ACCESSTOKEN");
        } else {
            a_2.c("authmanager", "SET ACCESSTOKEN OK.");
        }
        SdkConfig.getInstance().setToken(result);
    }

    private boolean isServiceReady() {
        if (DeviceInfo.isTmallTv()) {
            return accessTokenHolder != null;
        } else {
            return accountInfo != null;
        }
    }

    private void release() {
        if (authService != null) {
            authService.release();
            authService = null;
        }
        accountInfo = null;
        accessTokenHolder = null;
        waitLock = null;
    }

    public void authorizeFrom(int caller) {
        this.authFlag = caller;
        requestAuthCode(caller);
    }

    public void onAuthCancelled(String reason) {
        a_2.c("authmanager", reason + " notify auth cancel");
        if (initCallback != null) {
            initCallback.onAuthCancel();
        }
    }

    public void reset() {
        // Releases the static instance, whichever object it is, and nulls it so that the next
        // getInstance builds a new one. Only this object's initCallback is cleared.
        if (instance != null) {
            instance.release();
            instance = null;
        }
        initCallback = null;
    }


    public synchronized boolean checkAuth() {
        long time = System.currentTimeMillis();
        boolean result = false;
        if (!isServiceReady()) {
            authService.reconnect();
            result = false;
        } else {
            // Cleared before the request. If it is non-null once waitLock is held, the wait is
            // skipped and the method returns false.
            authPending = null;
            final String userId = AppState.getAppId();
            authService.checkAuthorized(userId, new InitAuthListener(this));
            synchronized (waitLock) {
                if (authPending == null) {
                    try {
                        // Waits at most 5000 ms for a notify on waitLock. On timeout it reads
                        // authorized as it stands; on interrupt the result stays false.
                        waitLock.wait(5000L);
                        result = authorized;
                    } catch (InterruptedException e) {
                        a_2.d(TAG, "wait auth result Interrupted.");
                        e.printStackTrace();
                    }
                }
            }
        }
        a_2.c("authmanager", "check isAuth: " + result + ", time = " + (System.currentTimeMillis() - time));
        return result;
    }

}
