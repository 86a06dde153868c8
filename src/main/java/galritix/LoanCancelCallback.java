/*
 * Reports the result of closing the pay-later feature through dialogs on a LoanActivity.
 * onCancelled shows the closed-successfully message. onSuccess, onError and onFailure all show a
 * close-failed message.
 */
package galritix;

import com.de.aligame.core.ui.common.LoanActivity;
import com.taobao.api.internal.util.a_2;

public class LoanCancelCallback implements LoanController.CancelLoanListener {
    final LoanActivity activity;

    public LoanCancelCallback(LoanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess() {
        // This success path is logged as an auth expiry and shown as a failure with the fixed
        // detail "TOP失效".
        a_2.d("LoanActivity", "cancelLoan auth expire");
        LoanActivity.showCommonDialogFor(this.activity, "关闭先用后付失败，请稍后再试", "TOP失效", "我知道了");
    }

    @Override
    public void onError(String code, String errMsg) {
        a_2.d("LoanActivity", "cancelLoan error, code=" + code + ", msg: " + errMsg);
        LoanActivity.showCommonDialogFor(this.activity, "关闭先用后付失败，请稍后再试。", errMsg, "我知道了");
    }

    @Override
    public void onCancelled() {
        LoanActivity.showCommonDialogFor(this.activity, "已成功关闭先用后付", "", "我知道了");
    }

    @Override
    public void onFailure(String code, String errMsg) {
        LoanActivity.showCommonDialogFor(this.activity, "关闭先用后付失败，请稍后再试", errMsg, "我知道了");
    }
}
