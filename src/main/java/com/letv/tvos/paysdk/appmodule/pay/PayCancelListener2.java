/*
 * Cancel handler for the network error dialog. Cancelling reports a payment failure with
 * CODE_6000's local error code to the registered pay listener, if there is one, and then releases
 * the SDK.
 */
package com.letv.tvos.paysdk.appmodule.pay;

import android.content.DialogInterface;

import com.letv.tvos.paysdk.PaySdk;
import com.letv.tvos.paysdk.constant.ErrorEnum;

class PayCancelListener2 implements DialogInterface.OnCancelListener {

    final RechargeCardFragment fragment;

    PayCancelListener2(RechargeCardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        if (PaySdk.getPayListener() != null) {
            PaySdk.getPayListener().onPayFailure(fragment.paramsModel, ErrorEnum.CODE_6000.getLocalErrorCode());
        }
        PaySdk.releaseSdk();
    }

}
