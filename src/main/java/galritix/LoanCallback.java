/*
 * Maps the outcomes of a loan operation to dialogs on a LoanActivity, each closed with a "我知道了"
 * button. Success and cancel both ask the user to log in again, and errors and failures show a
 * service-busy message with the server text. An incorrect code starts a new query with the
 * activity's verify listener, and expiry does nothing.
 */
package galritix;

import com.de.aligame.core.ui.common.LoanActivity;

public class LoanCallback implements LoanController.LoanListener {
    final LoanActivity activity;

    public LoanCallback(LoanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess() {
        // Only success and failure dismiss the loading dialog; the other paths leave it as it is.
        this.activity.dismissLoadingDialog();
        LoanActivity.showCommonDialogFor(this.activity, "请重新登录", "", "我知道了");
    }

    @Override
    public void onError(String code, String errMsg) {
        LoanActivity.showCommonDialogFor(this.activity, errMsg, "", "我知道了");
    }

    @Override
    public void onCancel() {
        LoanActivity.showCommonDialogFor(this.activity, "请重新登录", "", "我知道了");
    }

    @Override
    public void onFailure(String code, String errMsg) {
        this.activity.dismissLoadingDialog();
        LoanActivity.showCommonDialogFor(this.activity, "亲 服务正忙 请稍后再试", errMsg, "我知道了");
    }

    @Override
    public void onExpired(String code, String errMsg) {
    }

    @Override
    public void onIncorrectCode() {
        LoanActivity.getLoanController(this.activity).query(LoanActivity.getVerifyListener(this.activity));
    }

    @Override
    public void onCodeError(String code, String errMsg) {
        LoanActivity.showCommonDialogFor(this.activity, "亲 服务正忙 请稍后再试, " + errMsg, "", "我知道了");
    }
}
