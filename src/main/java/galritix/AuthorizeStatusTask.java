/*
 * Status check queued by AccountManager.checkAuthorized. execute asks the device's remote service
 * whether the app key is authorized. The stub's reply, packed as "what" 1001, completes the task
 * and reaches onAuthorizeStatus.
 */
package galritix;

import android.os.Bundle;
import android.os.RemoteException;

class AuthorizeStatusTask extends AccountManager.AuthorizeTask {
    private final String appKey;
    private final AccountManager accountManager;

    AuthorizeStatusTask(AccountManager accountManager, AccountManager.AuthorizeListener listener, Bundle bundle,
            String appKey) {
        accountManager.super(listener, bundle);
        this.accountManager = accountManager;
        this.appKey = appKey;
    }

    @Override
    public void execute() throws RemoteException {
        if (DeviceInfo.isTmallTv()) {
            accountManager.accountService.isAuthorized(this.appKey, this.listenerStub);
        } else {
            accountManager.accountInformation.isAuthorized(this.appKey, this.callbackStub);
        }
    }
}
