/*
 * Takes the result of an authorization request for AuthManager. On return code -1001 it stores the
 * token, marks the manager authorized, finishes init, reports success and then fetches user info;
 * on any other code it finishes init and reports a mapped error.
 */
package galritix;

import android.os.Bundle;

import com.de.aligame.core.api.McConstants;
import com.taobao.api.internal.util.a_2;

class AuthorizeCallback implements AccountManager.AuthorizeListener {
    final AuthManager manager;
    AuthorizeCallback(AuthManager manager){

        this.manager = manager;
    }

    @Override
    public void onAuthorizeCode(int ret, String result, Bundle extBundle) {
        a_2.b("authmanager", "onAuthorizeEnd. statusCode: " + ret);
        a_2.b("authmanager", "onAuthorizeEnd. token len = " +( result == null ? 0: result.length()));
        if (ret == -1001) {
            UtTracker.trackLoginSuccess();

            // The source stays -9999 when there is no bundle. With a bundle that lacks fromFlag,
            // Bundle.getInt gives 0.
            int from = -9999;
            if (extBundle != null) {
                from = extBundle.getInt("fromFlag");
                a_2.b("authmanager", "Authorized from:" + from);
            }
            // Token and authorized state are set before the listener hears of it, so its callbacks
            // already see the new state, and onInitFinish is called whether or not init had
            // finished.
            manager.setAccessToken(result);
            manager.setAuthorized(true);

            if (manager.listener != null) {
                if (!manager.listener.isInitFinished()) {
                    a_2.c("authmanager", "[2] call init finish with auth code. len = " + (result != null ? result.length() : 0));
                }
                manager.listener.onInitFinish();
                manager.listener.onAuthSuccess(from);
            }

            AuthManager.fetchUserInfo(manager, new TokenFetchCallback(this));

        } else {
            if (manager.listener != null) {
                if (!manager.listener.isInitFinished()) {
                    a_2.d("authmanager", "call init finish with auth failed ");
                }
                manager.listener.onInitFinish();
                // The code is mapped through ErrorCodeMapper, while the message is looked up by
                // the raw ret.
                manager.listener.onAuthError(
                        McConstants.ErrorCodeMapper.mapCode(ret),
                        AuthErrorMessages.getMessage(ret));
            }
        }
    }

    @Override
    public void onAuthorizeStatus(boolean isTaobao) {
        // Any call throws IllegalAccessError back to the caller.
        a_2.d("authmanager", "Some thing is wrong with getAuthorizeCode()");
        throw new IllegalAccessError();
    }
}
