/*
 * Handles the order-token result for the QR flow. A received token is stored on the PayTask, and
 * payment starts with its QR code and out order number. Errors either restart the token request or
 * fail the payment.
 */
package galritix;

import com.de.aligame.core.mc.pay.PayTask;
import com.de.aligame.core.tv.models.TokenBean;
import com.de.aligame.core.ui.common.LoadingActivity;
import com.taobao.api.internal.util.a_2;

public class QrOrderTokenCallback implements PaymentManager.PayResultListener {

    final PayTask payTask;
    final PayTask.PayType payType;

    public QrOrderTokenCallback(PayTask payTask, PayTask.PayType payType) {
        this.payTask = payTask;
        this.payType = payType;
    }

    @Override
    public void onTokenError(int errCode, String errMsg) {
        // -2210 and -2209 (TokenCallback's onFinish sends -2209) clear the saved token to an empty
        // string and request consume info again instead of failing.
        if (errCode == -2210 || errCode == -2209) {
            SdkConfig.getInstance().setToken("");
            PayTask.requestConsumeInfo(payTask);
            return;
        }
        PayTask.onPayFailure(payTask, "getToken", errCode, errMsg);
    }

    @Override
    public void onTokenReceived(TokenBean token) {
        LoadingActivity.hideLoading();
        a_2.b("consume", "get Token. RetCode = " + token.getErrCode());
        PayTask.setToken(payTask, token);
        // The tracker gets the out order number here, where the token pay callbacks pass the token
        // string.
        UtTracker.updateToken(token.getOutOrderNo());
        PayTask.payOrderQr(payTask, token.getmQrCode(), token.getOutOrderNo(), payType);
    }
}
