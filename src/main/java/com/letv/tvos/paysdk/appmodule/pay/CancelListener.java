/*
 * Cancel handler for a payment dialog. On cancel it reports the stored params and error code as a
 * failure to the SDK pay listener, if one is registered, and then releases the SDK.
 */
package com.letv.tvos.paysdk.appmodule.pay;

import android.content.DialogInterface;

import com.letv.tvos.paysdk.PaySdk;
import com.letv.tvos.paysdk.appmodule.pay.model.BaseParamsModel;

final class CancelListener implements DialogInterface.OnCancelListener {
    final int errorCode;
    final BaseParamsModel paramsModel;
    final PayHomeActivity activity;

    CancelListener(PayHomeActivity payHomeActivity, BaseParamsModel baseParamsModel, int i) {
        this.activity = payHomeActivity;
        this.paramsModel = baseParamsModel;
        this.errorCode = i;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        if (PaySdk.getPayListener() != null) {
            PaySdk.getPayListener().onPayFailure(this.paramsModel, this.errorCode);
        }
        // The SDK is released even when no pay listener is registered.
        PaySdk.releaseSdk();
    }
}
