package galritix;

import android.os.Bundle;

import com.taobao.api.internal.util.a_2;

/**
 * The answer of the account service's isAuthorized at start: an authorized app asks for its
 * access token; otherwise the SDK is unauthorized and init is finished.
 */
class AuthCodeCallback implements AccountManager.AuthorizeListener {

    final AuthManager manager;

    AuthCodeCallback(AuthManager manager) {
        this.manager = manager;
    }

    @Override
    public void onAuthorizeCode(int resultCode, String authorizeCode, Bundle otherBundle) {
        // This listener serves only the status query; an auth-code answer is logged as an error
        // and ends in IllegalAccessError.
        a_2.d("authmanager", "Some thing is wrong with isAuthorized()");
        throw new IllegalAccessError();
    }

    @Override
    public void onAuthorizeStatus(boolean isAuthorized) {
        a_2.b("authmanager", "authorize status at init: " + isAuthorized);
        if (isAuthorized) {
            // When authorized, init continues with the token request, and onInitFinish is not
            // called on this path.
            this.manager.requestAuthWithFlag(-9999);
        } else {
            // The state is set to unauthorized before notifying, so the listener already sees it.
            this.manager.setAuthorized(false);
            // The listener may be absent; init then finishes silently.
            if (this.manager.listener != null) {
                this.manager.listener.onInitFinish();
            }
        }
    }
}
