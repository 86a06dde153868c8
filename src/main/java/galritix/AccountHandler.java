/*
 * Runs on AccountManager's account thread and turns each posted result Bundle into a call on the
 * AuthorizeListener carried in the message's obj field. The Bundle's "what" key picks the
 * callback: 1000 goes to onAuthorizeCode and 1001 goes to onAuthorizeStatus.
 */
package galritix;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class AccountHandler extends Handler {

    AccountHandler(AccountManager manager, Looper looper) {
        super(looper);
        this.accountManager = manager;
    }

    final AccountManager accountManager;

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        AccountManager.AuthorizeListener listener = (AccountManager.AuthorizeListener) msg.obj;
        Bundle bundle = msg.getData();

        // A message without a listener or data is dropped. So is any other "what", including 0
        // when the key is absent.
        if (bundle != null && listener != null) {
            int what = bundle.getInt("what");
            if (what == 1000) {
                String authorizecode = bundle.getString("authorize_code");
                listener.onAuthorizeCode(
                        bundle.getInt("authorize_msg"),
                        authorizecode,
                        bundle.getBundle("other"));
            } else if (what == 1001) {
                // Error bundles from createResultBundle carry no "status" key, so getBoolean falls
                // back to false and the listener hears "not authorized".
                boolean isAuthorized = bundle.getBoolean("status");
                listener.onAuthorizeStatus(isAuthorized);
            }
        }
    }
}
