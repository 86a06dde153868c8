/*
 * Receives a user deposit lookup for AuthManager and keeps manager.userInfo in step with the
 * outcome. It is cleared on onFinish or onFailure and replaced with the converted deposit on
 * success, and each outcome also goes to the optional listener.
 */
package galritix;

import com.de.aligame.core.api.McConstants;
import com.de.aligame.core.api.PayCallbacks;
import com.de.aligame.core.tv.models.UserDeposit;
import com.de.aligame.core.tv.top.TopServiceAccessor;
import com.taobao.api.domain.CoinUserDepositNew;
import com.taobao.api.internal.util.a_2;

class UserInfoCallback implements TopServiceAccessor.DepositCallback {
    final AuthManager manager;
    final PayCallbacks.ActivityListener callback;

    UserInfoCallback(AuthManager manager, PayCallbacks.ActivityListener callback){

        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void onFinish() {
        manager.userInfo =null;
        a_2.d("authmanager", "getUserInfo fail. not auth");
        if (callback != null) {
            // onFinish reports -2209, while onFailure maps the string code through
            // MessageCodeMapper.
            callback.onFailed(-2209);
        }
    }

    @Override
    public void onDeposit(CoinUserDepositNew result) {
        // When UserDeposit.of returns null, only the a_2.c call is skipped: null is still stored,
        // wrapped and passed to onSuccess.
        UserDeposit newInfo = UserDeposit.of(result);
        if (newInfo != null) {
            a_2.c("authmanager", "receive new UserInfo " + newInfo.getUserNick());
        }
        manager.userInfo = newInfo;
        if (callback != null) {
            callback.onSuccess(new PayCallbacks.UserInfo(newInfo));
        }
    }

    @Override
    public void onFailure(String errCode, String errMsg) {
        manager.userInfo = null;
        a_2.d("authmanager", "getUserInfo fail. errCode: " + errCode + " errMsg: " + errMsg);
        if (callback != null) {
            callback.onFailed(McConstants.MessageCodeMapper.mapMessage(errCode));
        }
    }
}
