/*
 * Shows the outcome of enabling the loan feature on a LoanActivity. Success asks the user to log
 * in again, and an error shows the busy message with the server text. A failure dismisses loading
 * and shows an open-failed dialog. A countdown update dismisses loading and shows the balance
 * along with the remaining millis.
 */
package galritix;

import com.de.aligame.core.ui.common.LoanActivity;

public class LoanOpenCallback implements LoanController.EnableLoanListener {
    final LoanActivity activity;

    public LoanOpenCallback(LoanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess() {
        LoanActivity.showCommonDialogFor(this.activity, "请重新登录", "", "我知道了");
    }

    @Override
    public void onError(String code, String errMsg) {
        LoanActivity.showCommonDialogFor(this.activity, "亲 服务正忙 请稍后再试, " + errMsg, "", "我知道了");
    }

    @Override
    public void onFailure(String code, String errMsg) {
        this.activity.dismissLoadingDialog();
        LoanActivity.showCommonDialogFor(this.activity, "开通失败", errMsg, "我知道了");
    }

    @Override
    public void onCountdown(long millisUntilFinished) {
        this.activity.dismissLoadingDialog();
        LoanActivity.showBalanceFor(this.activity, millisUntilFinished);
    }
}
