/*
 * Forwards QRPaymentActivity events to a QrPaymentListener. A page success asks for Baodian
 * payment, a finished page shows success or reports error code 0, and closing the page calls
 * onPayStarted with a fixed tag, which QrPayRetryCallback turns into a cancel.
 */
package galritix;

import com.de.aligame.core.ui.common.QRPaymentActivity;

class QrPaymentRetryListener implements QRPaymentActivity.PaymentListener {
    final PaymentManager owner;
    final PaymentManager.QrPaymentListener callback;

    QrPaymentRetryListener(PaymentManager owner, PaymentManager.QrPaymentListener callback){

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
