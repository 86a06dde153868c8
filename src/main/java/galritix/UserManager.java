/*
 * Holds the user-side singleton and AuthCallbackWrapper, which passes SDK events on to two
 * optional listeners. Init events reach the result listener at most once, from whichever of
 * onInitFinish or onInitError comes first; later ones are dropped. Auth events are forwarded on
 * every call, and then matching CallbackRegistry entries are cleared. unInit destroys the auth
 * helper and drops the singleton so getInstance builds a new one.
 */
package galritix;

import com.de.aligame.core.api.PayCallbacks;
import com.taobao.api.internal.util.a_2;

public class UserManager {
    private static UserManager instance = null;
    private AuthManager authHelper = null;
    private boolean initialized = false;
    private AuthCallbackWrapper callbacks = null;

    private UserManager() {
    }

    public static UserManager getInstance() {
        if (instance == null) {
            synchronized (UserManager.class) {
                if (instance == null) {
                    instance = new UserManager();
                }
            }
        }
        return instance;
    }

    public void unInit() {
        a_2.b("init", "McUser unInit.");
        if (this.authHelper != null) {
            this.authHelper.destroy();
        }
        instance = null;
    }

    public boolean isUserLoggedIn() {
        // Needs both the initialized flag and an SdkConfig token.
        return this.initialized && SdkConfig.getInstance().hasToken();
    }

    public static class AuthCallbackWrapper implements PayCallbacks.AwardListener, PayCallbacks.ResultListener {
        /**
         * Shared by onInitFinish and onInitError: once either runs, both become no-ops.
         */
        private boolean initFinished = false;
        private PayCallbacks.ResultListener initListener = null;
        private PayCallbacks.AwardListener authListener = null;

        public AuthCallbackWrapper(PayCallbacks.ResultListener initListener, PayCallbacks.AwardListener authListener) {
            this.initListener = initListener;
            this.authListener = authListener;
        }

        @Override
        public void onAuthSuccess(int type) {
            if (this.authListener != null) {
                a_2.a("authmanager", "=====onAuthSucess===== " + type);
                this.authListener.onAuthSuccess(type);
            }
            // The registry is cleared by type even when no auth listener is set.
            CallbackRegistry.clearByType(type);
        }

        @Override
        public void onInitFinish() {
            if (!this.initFinished) {
                this.initFinished = true;
                a_2.a("authmanager", "=====onInitFinish=====");
                if (this.initListener != null) {
                    this.initListener.onInitFinish();
                }
            }
        }

        @Override
        public void onInitError(String error) {
            if (!this.initFinished) {
                this.initFinished = true;
                a_2.d("authmanager", "=====onInitError===== " + error);
                if (this.initListener != null) {
                    this.initListener.onInitError(error);
                }
            }
        }

        public boolean isInitFinished() {
            return this.initFinished;
        }

        @Override
        public void onAuthError(int type, String message) {
            if (this.authListener != null) {
                a_2.d("authmanager", "=====onAuthError===== " + type + ", " + message);
                this.authListener.onAuthError(type, message);
            }
            // Passes both the code and the message to the registry, and does so even when no auth
            // listener is set.
            CallbackRegistry.clearByTypeAndKey(type, message);
        }

        /**
         * Unlike the other auth events, a cancel leaves CallbackRegistry untouched.
         */
        @Override
        public void onCancel() {
            if (this.authListener != null) {
                a_2.a("authmanager", "=====onCancel=====");
                this.authListener.onCancel();
            }
        }

        @Override
        public void onLogout() {
            if (this.authListener != null) {
                a_2.a("authmanager", "=====onLogout=====");
                this.authListener.onLogout();
            }
            // Logout clears every registry entry, whether or not a listener is set.
            CallbackRegistry.clearAll();
        }
    }
}
