/*
 * Retry handler for PayHomeActivity's network-error dialog. It dismisses the dialog and reloads
 * the payment types for the stored params' SKU; with null params it only dismisses the dialog.
 */
package com.letv.tvos.paysdk.appmodule.pay;

import com.letv.tvos.paysdk.appmodule.pay.model.BaseParamsModel;
import com.letv.tvos.paysdk.interfaces.OnNetworkReloadInterface;

final class ReloadListener implements OnNetworkReloadInterface {
    final BaseParamsModel paramsModel;
    final PayHomeActivity activity;

    ReloadListener(PayHomeActivity payHomeActivity, BaseParamsModel baseParamsModel) {
        this.activity = payHomeActivity;
        this.paramsModel = baseParamsModel;
    }

    @Override
    public final void handReloadEvent() {
        if (this.activity.networkErrorDialog != null) {
            this.activity.networkErrorDialog.dismiss();
        }
        if (this.paramsModel != null) {
            this.activity.loadPaymentTypes(this.paramsModel.getSku());
        }
    }
}
