/*
 * Maps QR payment events onto a PayTask for the Baodian channel. onShowQrCode ends as success,
 * onPayError as failure with the message prefixed [BD], and onPayStarted as a cancel using the
 * given tag; onPayByBaodian does nothing.
 */
package galritix;

import com.de.aligame.core.mc.pay.PayTask;

public class BdPayCallback implements PaymentManager.QrPaymentListener {

    final PayTask payTask;

    public BdPayCallback(PayTask payTask) {
        this.payTask = payTask;
    }

    @Override
    public void onShowQrCode() {
        PayTask.onPaySuccess(payTask, "宝点");
    }

    @Override
    public void onPayError(int errCode, String errMsg) {
        PayTask.onPayFailure(payTask, "宝点", errCode, "[BD]" + errMsg);
    }

    @Override
    public void onPayStarted(String tag) {
        PayTask.onPayCancel(payTask, tag);
    }

    @Override
    public void onPayByBaodian() {
    }
}
