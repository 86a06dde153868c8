/*
 * Handler for LeCoinPayFragment. Messages 1 and 2 both dismiss the fragment's loading dialog and
 * then release the SDK; onPaySuccessful sends 1, and other codes are ignored.
 */
package com.letv.tvos.paysdk.appmodule.pay;

import android.os.Handler;
import android.os.Message;

import com.letv.tvos.paysdk.PaySdk;

final class PayHandler2 extends Handler {
    final LeCoinPayFragment fragment;

    PayHandler2(LeCoinPayFragment leCoinPayFragment) {
        this.fragment = leCoinPayFragment;
    }

    @Override
    public final void handleMessage(Message message) {
        switch (message.what) {
            case 1:
            case 2:
                if (this.fragment.loadingDialog != null) {
                    this.fragment.loadingDialog.dismiss();
                    // Cleared so that a later message does not dismiss the same dialog again.
                    this.fragment.loadingDialog = null;
                }
                PaySdk.releaseSdk();
                return;
            default:
                return;
        }
    }
}
