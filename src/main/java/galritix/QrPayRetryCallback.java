/*
 * Handles QR page events for a PayTask. A shown QR code is reported as success, errors fail with
 * the message prefixed [QR], and onPayStarted cancels with its tag. A Baodian request from the
 * page moves the same task to Baodian payment.
 */
package galritix;

import com.de.aligame.core.mc.pay.PayTask;
import com.taobao.api.internal.util.a_2;

public class QrPayRetryCallback implements PaymentManager.QrPaymentListener {

    final PayTask payTask;

    public QrPayRetryCallback(PayTask payTask) {
        this.payTask = payTask;
    }

    @Override
    public void onShowQrCode() {
        PayTask.onPaySuccess(payTask, "二维码");
    }

    @Override
    public void onPayError(int errCode, String errMsg) {
        PayTask.onPayFailure(payTask, "二维码", errCode, "[QR]" + errMsg);
    }

    @Override
    public void onPayStarted(String tag) {
        PayTask.onPayCancel(payTask, tag);
    }

    @Override
    public void onPayByBaodian() {
        a_2.b("consume", PayTask.getOrderId(payTask) + ", pay by baodian from QR page");
        PayTask.payWithBaodian(payTask);
    }
}
