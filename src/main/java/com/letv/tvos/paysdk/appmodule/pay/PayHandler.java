package com.letv.tvos.paysdk.appmodule.pay;

import android.os.Message;

import com.letv.tvos.paysdk.PaySdk;
import com.letv.tvos.paysdk.appmodule.pay.model.BaseParamsModel;

/**
 * Message codes: 0 (polling timed out) asks whether to retry or keep polling, and 1 or 2 releases
 * the SDK. Messages arriving after the fragment is destroyed are dropped.
 */
final class PayHandler extends PausableHandler {
    final QrCodeFragment payFragment;

    /**
     * The byte parameter is unused; it only selects this constructor.
     */
    PayHandler(QrCodeFragment payFragment, byte b) {
        this(payFragment);
    }

    private PayHandler(QrCodeFragment payFragment) {
        this.payFragment = payFragment;
    }

    @Override
    protected final void processMessage(Message msg) {
        if (!this.payFragment.destroyed) {
            switch (msg.what) {
                case 0:
                    // Polling stops while the question is asked; keeping on polling starts it again.
                    if (this.payFragment.pollTimer != null) {
                        this.payFragment.pollTimer.cancel();
                        this.payFragment.pollTimer = null;
                    }
                    this.payFragment.showRetryDialog((BaseParamsModel) msg.obj);
                    break;
                case 1:
                case 2:
                    if (this.payFragment.errorDialog != null) {
                        this.payFragment.errorDialog.dismiss();
                    }
                    PaySdk.releaseSdk();
                    break;
                default:
                    break;
            }
        }
    }
}
