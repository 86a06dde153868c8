package galritix;

import com.de.aligame.core.api.ErrorMessages;
import com.de.aligame.core.api.McConstants;
import com.de.aligame.core.tv.top.TopServiceAccessor;
import com.taobao.api.domain.CoinConsumeOrder;

/**
 * Ends a Baodian (deposit) payment: the consume result goes to the pay listener.
 */
class DepositPayCallback implements TopServiceAccessor.ConsumeCallback {

    final PaymentManager.QrPaymentListener listener;

    DepositPayCallback(PaymentManager.QrPaymentListener listener) {
        this.listener = listener;
    }

    @Override
    public void onConsume(CoinConsumeOrder order) {
        listener.onShowQrCode();
    }

    @Override
    public void onFailure(String errCode, String errMsg) {
        listener.onPayError(McConstants.MessageCodeMapper.mapMessage(errCode), errMsg);
    }

    @Override
    public void onFinish() {
        listener.onPayError(-2209, ErrorMessages.getMessage(-2209));
    }
}
