/*
 * Authorization-code request queued by AccountManager.authorize. execute calls authorize on the
 * remote service used by this device type, passing the app key, the caller's request bundle and
 * the matching stub. The stub's reply completes the task and reaches onAuthorizeCode.
 */
package galritix;

import android.os.Bundle;
import android.os.RemoteException;

import com.taobao.api.internal.util.a_2;

class AuthorizeCodeTask extends AccountManager.AuthorizeTask {
    private final String appKey;
    private final Bundle requestBundle;
    private final AccountManager accountManager;

    AuthorizeCodeTask(AccountManager accountManager, AccountManager.AuthorizeListener listener, Bundle bundle,
            String appKey, Bundle requestBundle) {
        // The qualified super call is required because AuthorizeTask is an inner class of
        // AccountManager and needs an enclosing instance.
        accountManager.super(listener, bundle);
        this.accountManager = accountManager;
        this.appKey = appKey;
        this.requestBundle = requestBundle;
    }

    @Override
    public void execute() throws RemoteException {
        if (DeviceInfo.isTmallTv()) {
            a_2.b(AccountManager.TAG, "155 authorize appKey:" + this.appKey);
            accountManager.accountService.authorize(this.appKey, this.requestBundle, this.listenerStub);
        } else {
            a_2.b(AccountManager.TAG, "yunos authorize appKey:" + this.appKey);
            accountManager.accountInformation.authorize(this.appKey, this.requestBundle, this.callbackStub);
        }
    }

}
