/*
 * When LoginManager reports the user as authorized, asks AuthManager to fetch user info for the
 * given listener. Otherwise it reports code -2210 to that listener, unless the listener is null.
 */
package galritix;

import com.de.aligame.core.api.PayCallbacks;

class AuthCheckRunnable implements Runnable {
    final AuthManager manager;
    final PayCallbacks.ActivityListener callback;
    AuthCheckRunnable(AuthManager manager, PayCallbacks.ActivityListener callback){

        this.manager = manager;
        this.callback = callback;
    }
    @Override
    public void run() {
        if (LoginManager.getInstance().isAuthorized()) {
            AuthManager.fetchUserInfo(manager, callback);
        } else {
            if (callback != null) {
                callback.onFailed(-2210);
            }
        }
    }
}
