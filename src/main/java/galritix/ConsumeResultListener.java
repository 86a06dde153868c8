package galritix;

import com.de.aligame.core.ui.common.ConsumeActivity;

/**
 * Hands the consume page's result to the pay listener: paid, failed or given up.
 */
class ConsumeResultListener implements ConsumeActivity.ResultListener {

    final PaymentManager.QrPaymentListener listener;

    ConsumeResultListener(PaymentManager.QrPaymentListener listener) {
        this.listener = listener;
    }

    @Override
    public void onResult(boolean success, String message) {
        // Success is forwarded as onShowQrCode and a cancel as onPayStarted; every failure reports
        // code -1 with the page's message.
        if (success) {
            listener.onShowQrCode();
        } else {
            listener.onPayError(-1, message);
        }
    }

    @Override
    public void onCancel(String message) {
        listener.onPayStarted(message);
    }
}
