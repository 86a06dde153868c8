/*
 * Bridges QRPaymentActivity events to a QrPaymentListener under other names. onPaySuccess becomes
 * onPayByBaodian, onPayFinished becomes onShowQrCode or an error with code 0, and onPayClosed
 * becomes onPayStarted with a fixed tag, so with QrPayCallback behind it a closed page cancels the
 * task.
 */
package galritix;

import com.de.aligame.core.ui.common.QRPaymentActivity;

class QrPaymentPageListener implements QRPaymentActivity.PaymentListener {
    final PaymentManager owner;
    final PaymentManager.QrPaymentListener callback;

    QrPaymentPageListener(PaymentManager owner, PaymentManager.QrPaymentListener callback){

        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onPaySuccess() {
        callback.onPayByBaodian();
    }

    @Override
    public void onPayFinished(boolean showQrCode) {

        if(showQrCode){
            callback.onShowQrCode();
        }else{
            callback.onPayError(0, "支付失败");
        }
    }

    @Override
    public void onPayClosed() {
        callback.onPayStarted("二维码");
    }
}
