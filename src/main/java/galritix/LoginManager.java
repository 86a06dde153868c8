/*
 * Process-wide entry point for login. init decides once whether authorization is supported; if so
 * it delegates to the AuthManager singleton, otherwise it starts PollHandler, which ends by
 * reporting an error through the callback. authorize, login and the status checks all
 * short-circuit on that decision. unInit tears down UserManager and AuthManager and drops the
 * singleton, so the next getInstance builds a new one.
 */
package galritix;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.de.aligame.core.api.PayCallbacks;
import com.de.aligame.core.mc.runtime.AppState;
import com.de.aligame.core.ui.common.AuthWrapperActivity;
import com.taobao.api.internal.util.a_2;

public class LoginManager {
    private static LoginManager instance = null;
    private AuthManager loginImpl = null;
    /**
     * Set from AuthSupportUtil.isAuthSupported in init, so it means authorization is supported,
     * not that a user has logged in.
     */
    private boolean loggedIn = false;
    UserManager.AuthCallbackWrapper callback = null;
    /**
     * PollHandler uses the no-argument Handler constructor, so its messages run on the looper of
     * the thread that built this LoginManager.
     */
    Handler handler = new PollHandler(this);
    int retryCount = 0;

    private LoginManager() {
    }

    public static LoginManager getInstance() {
        if (instance == null) {
            synchronized (LoginManager.class) {
                if (instance == null) {
                    instance = new LoginManager();
                }
            }
        }
        return instance;
    }

    public void unInit() {
        a_2.b("init", "McUser unInit.");
        UserManager.getInstance().unInit();
        if (this.loginImpl != null) {
            this.loginImpl.destroy();
        }
        instance = null;
    }

    private int getLoginStatus() {
        return this.loginImpl.getLoginState();
    }

    public void init(Context context, UserManager.AuthCallbackWrapper listener) {
        this.callback = listener;
        this.loggedIn = AuthSupportUtil.isAuthSupported(context);
        this.retryCount = 0;
        if (this.loggedIn) {
            this.loginImpl = AuthManager.getInstance();
            this.loginImpl.init(context);
            this.loginImpl.setListener(listener);
        } else if (this.callback != null) {
            this.handler.sendEmptyMessageDelayed(0, 500);
        }
    }

    public void authorize(final PayCallbacks.ActivityListener handleActivity) {
        if (!this.loggedIn) {
            if (handleActivity != null) {
                handleActivity.onFailed(-2210);
                return;
            }
            return;
        }
        this.loginImpl.getUserInfo(handleActivity);
    }

    /**
     * Returns true only when ensureAuthorized succeeds. Otherwise it opens AuthWrapperActivity
     * with the entry type and returns false; FLAG_ACTIVITY_NEW_TASK (268435456) is needed because
     * the activity is started from the application context.
     */
    public boolean login(int entryType) {
        if (!this.loggedIn) {
            if (this.callback != null) {
                this.callback.onAuthError(-1009, "设备不支持登录授权");
            }
            return false;
        } else if (!this.loginImpl.ensureAuthorized(entryType)) {
            Intent wrapper = new Intent(AppState.getContext(), AuthWrapperActivity.class);
            wrapper.addFlags(268435456);
            wrapper.putExtra("ali_tv_extra_login_from", entryType);
            wrapper.putExtra("ali_tv_extra_login_type", "ali_tv_extra_login_type_login");
            AppState.getContext().startActivity(wrapper);
            return false;
        } else {
            return true;
        }
    }

    public boolean isLoggedIn() {
        // Checks support before reading loginImpl, which init creates only when support was found;
        // 200 is the login state required here.
        return this.loggedIn && getLoginStatus() == 200;
    }

    public boolean isAuthorized() {
        return this.loggedIn && SdkConfig.getInstance().hasToken();
    }
}
