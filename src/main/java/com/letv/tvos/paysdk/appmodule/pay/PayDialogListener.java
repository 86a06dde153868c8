/*
 * Quit-dialog listener for PayHomeActivity. Confirm dismisses the dialog, reports the local code
 * of CODE_6000 as a failure to the pay listener if one is set, and releases the SDK. Back only
 * dismisses the dialog.
 */
package com.letv.tvos.paysdk.appmodule.pay;

import com.letv.tvos.paysdk.PaySdk;
import com.letv.tvos.paysdk.constant.ErrorEnum;

final class PayDialogListener implements QuitDialogListener {
    final PayHomeActivity activity;

    PayDialogListener(PayHomeActivity payHomeActivity) {
        this.activity = payHomeActivity;
    }

    @Override
    public final void onConfirm() {
        if (this.activity.quitDialog != null) {
            this.activity.quitDialog.dismiss();
        }
        if (PaySdk.getPayListener() != null) {
            PaySdk.getPayListener().onPayFailure(this.activity.paramsModel, ErrorEnum.CODE_6000.getLocalErrorCode());
        }
        PaySdk.releaseSdk();
    }

    @Override
    public final void onBack() {
        if (this.activity.quitDialog != null) {
            this.activity.quitDialog.dismiss();
        }
    }
}
