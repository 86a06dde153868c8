/*
 * Acts as the dialog action for a QR payment error that ends the payment. It closes the fragment's
 * error dialog, reports the failure with the stored params and error code to the SDK pay listener
 * when one is set, then releases the SDK.
 */
package com.letv.tvos.paysdk.appmodule.pay;

import com.letv.tvos.paysdk.PaySdk;
import com.letv.tvos.paysdk.appmodule.pay.model.BaseParamsModel;
import com.letv.tvos.paysdk.interfaces.OnNetworkReloadInterface;

final class PayFailureReloadListener implements OnNetworkReloadInterface {
    final int errorCode;
    final BaseParamsModel paramsModel;
    final QrCodeFragment owner;

    PayFailureReloadListener(QrCodeFragment owner, BaseParamsModel paramsModel, int errorCode) {
        this.owner = owner;
        this.paramsModel = paramsModel;
        this.errorCode = errorCode;
    }

    @Override
    public final void handReloadEvent() {
        if (this.owner.errorDialog != null) {
            this.owner.errorDialog.dismiss();
        }
        if (PaySdk.getPayListener() != null) {
            PaySdk.getPayListener().onPayFailure(this.paramsModel, this.errorCode);
        }
        PaySdk.releaseSdk();
    }
}
