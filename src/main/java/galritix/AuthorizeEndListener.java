/*
 * Handles the result of an authorization-code request for an AuthSession. State -1001 counts as
 * success: the code becomes the session token, the session is marked authorized and success is
 * reported with the origin flag. Any other state is mapped to an error code and message. Both
 * branches report init finished first, so init completes even when authorization fails.
 */
package galritix;

import android.os.Bundle;

import com.de.aligame.core.api.McConstants;
import com.taobao.api.internal.util.a_2;

class AuthorizeEndListener implements AccountManager.AuthorizeListener {
    final AuthSession owner;

    AuthorizeEndListener(AuthSession owner) {
        this.owner = owner;
    }

    @Override
    public void onAuthorizeCode(int state, String code, Bundle bundle) {
        // -9999 reaches onAuthSuccess only when no bundle arrived; a bundle without "fromFlag"
        // yields 0 from getInt.
        int from = -9999;
        a_2.b(AuthSession.TAG, "onAuthorizeEnd. statusCode: " + state);
        a_2.b(AuthSession.TAG, "onAuthorizeEnd. token len = " + ((code == null) ? 0 : code.length()));
        if (state == -1001) {
            UtTracker.trackLoginSuccess();
            if (bundle != null) {
                from = bundle.getInt("fromFlag");
                a_2.b(AuthSession.TAG, "Authorized from:" + from);
            }
            this.owner.setToken(code);
            this.owner.setAuthorized(true);
            if (this.owner.callback != null) {
                if (!this.owner.callback.isInitFinished()) {
                    a_2.c(AuthSession.TAG, "[2] call init finish with auth code. len = " + (code != null ? code.length() : 0));
                }
                this.owner.callback.onInitFinish();
                this.owner.callback.onAuthSuccess(from);
                return;
            }
            return;
        }
        if (this.owner.callback != null) {
            if (!this.owner.callback.isInitFinished()) {
                a_2.d(AuthSession.TAG, "call init finish with auth failed ");
            }
            this.owner.callback.onInitFinish();
            this.owner.callback.onAuthError(McConstants.ErrorCodeMapper.mapCode(state), AuthErrorMessages.getMessage(state));
        }
    }

    /**
     * A status callback is not expected on this listener and ends in IllegalAccessError.
     */
    @Override
    public void onAuthorizeStatus(boolean isAuthorized) {
        a_2.d(AuthSession.TAG, "Some thing is wrong with getAuthorizeCode()");
        throw new IllegalAccessError();
    }
}
