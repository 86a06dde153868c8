/*
 * Retry-or-poll choices for the pay fragment; both first dismiss the loading dialog if one is
 * open. Retry shows loading and queries the current order once with failure feedback on. Poll
 * restarts timer-driven polling with the same parameters.
 */
package com.letv.tvos.paysdk.appmodule.pay;

import com.letv.tvos.paysdk.appmodule.pay.model.BaseParamsModel;

final class PayDialogCallbackImpl implements RetryPollListener {
    final QrCodeFragment payFragment;
    final BaseParamsModel params;

    PayDialogCallbackImpl(QrCodeFragment payFragment, BaseParamsModel params) {
        this.payFragment = payFragment;
        this.params = params;
    }

    @Override
    public final void onRetry() {
        if (this.payFragment.loadingDialog != null) {
            this.payFragment.loadingDialog.dismiss();
        }
        this.payFragment.showLoading();
        this.payFragment.queryOrderStatus(this.params, this.payFragment.orderModel, true);
    }

    @Override
    public final void onPoll() {
        if (this.payFragment.loadingDialog != null) {
            this.payFragment.loadingDialog.dismiss();
        }
        this.payFragment.startPolling(this.params);
    }
}
