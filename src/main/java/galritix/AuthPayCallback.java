/*
 * Routes a PayTask by which PayCallback method fires: onPrepare cancels it with reason "auth
 * cancel", onUnauthorized starts QR-code payment, and onAuthorized pays with Baodian.
 */
package galritix;

import com.de.aligame.core.mc.pay.PayTask;
import com.taobao.api.internal.util.a_2;

public class AuthPayCallback implements PaymentManager.PayCallback {

    final PayTask payTask;

    public AuthPayCallback(PayTask payTask) {
        this.payTask = payTask;
    }

    @Override
    public void onPrepare() {
        a_2.b("consume", "pay onAuthCancel");
        PayTask.onPayCancel(payTask, "auth cancel");
    }

    @Override
    public void onUnauthorized() {
        a_2.b("consume", "pay by QrCode");
        // A code of exactly 1 is passed on to payWithQrCode; any other code takes the default QR
        // path.
        if (PayTask.getCode(payTask)==1) {
            PayTask.payWithQrCode(payTask, PayTask.getCode(payTask));
        } else {
            PayTask.payQrCodeDefault(payTask);
        }
    }

    @Override
    public void onAuthorized() {
        a_2.b("consume", "pay by Baodian");
        PayTask.payWithBaodian(payTask);
    }
}
