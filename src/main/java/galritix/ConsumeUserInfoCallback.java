/*
 * Receives the result of a user-info request made for a ConsumeActivity and remembers whether this
 * was the first login attempt. Success passes the user and that flag to handleCallback. A failure
 * on the first attempt dismisses the loading dialog and offers a buy-again dialog with the
 * fetch-failure text. Later failures call handleCallback with false and no user.
 */
package galritix;

import com.de.aligame.core.api.PayCallbacks;
import com.de.aligame.core.ui.common.ConsumeActivity;
import com.taobao.api.internal.util.a_2;

public class ConsumeUserInfoCallback implements PayCallbacks.ActivityListener {
    final ConsumeActivity activity;
    final boolean isFirstLogin;

    public ConsumeUserInfoCallback(ConsumeActivity activity, boolean isFirstLogin) {
        this.activity = activity;
        this.isFirstLogin = isFirstLogin;
    }

    @Override
    public void onFailed(int errCode) {
        a_2.b("consume", "get user info success at first = " + this.isFirstLogin + ", errCode :: " + errCode);
        if (this.isFirstLogin) {
            this.activity.dismissLoadingDialog();
            ConsumeActivity.showBuyAgainDialogStatic(this.activity, this.activity.getStringByName("ali_de_bd_string_comsume_get_user_info_fail"));
            return;
        }
        ConsumeActivity.handleCallback(this.activity, false, null);
    }

    @Override
    public void onSuccess(PayCallbacks.UserInfo user) {
        a_2.b("consume", "get user info success at first = " + this.isFirstLogin);
        ConsumeActivity.handleCallback(this.activity, this.isFirstLogin, user);
    }
}
