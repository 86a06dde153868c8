/*
 * Receives the authorization status for AuthManager and hands it to threads waiting on authLock.
 * Under the lock it sets authResult to a new non-null object as a completion marker and stores the
 * status, forced to false when SdkConfig has no token, then wakes all waiters. A code callback is
 * not expected here and throws IllegalAccessError.
 */
package galritix;

import android.os.Bundle;

import com.taobao.api.internal.util.a_2;

class InitAuthListener implements AccountManager.AuthorizeListener {
    final AuthManager owner;

    InitAuthListener(AuthManager owner) {
        this.owner = owner;
    }

    @Override
    public void onAuthorizeCode(int progress, String result, Bundle bundle) {
        a_2.d("authmanager", "Some thing is wrong with getAuthorizeCode()");
        throw new IllegalAccessError();
    }

    @Override
    public void onAuthorizeStatus(boolean isAuthorized) {
        a_2.b("authmanager", "isAuthroized <---->" + "authroize status: " + isAuthorized);
        synchronized (this.owner.authLock) {
            this.owner.authResult = new Object();
            if (!SdkConfig.getInstance().hasToken()) {
                a_2.b("authmanager", "BaodianApi's token param is null.");
                this.owner.authorized = false;
            } else {
                this.owner.authorized = isAuthorized;
            }
            this.owner.authLock.notifyAll();
        }
    }
}
