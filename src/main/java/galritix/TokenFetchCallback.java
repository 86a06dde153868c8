/*
 * Follow-up to a successful authorization. Non-null user info sets the tracker account to its id
 * and name and records auth success; a failure code only goes to a_2.d.
 */
package galritix;

import com.de.aligame.core.api.PayCallbacks;
import com.taobao.api.internal.util.a_2;

class TokenFetchCallback implements PayCallbacks.ActivityListener {
    final AuthorizeCallback authCallback;
    TokenFetchCallback(AuthorizeCallback authCallback){

        this.authCallback = authCallback;
    }

    @Override
    public void onFailed(int message) {
        a_2.d("authmanager", "get T65 id failed, code=" + message);
    }

    @Override
    public void onSuccess(PayCallbacks.UserInfo info) {
        if (info != null) {
            UtTracker.setUtAccount(info.getId(), info.getName());
            UtTracker.trackAuthSuccess();
        }
    }
}
