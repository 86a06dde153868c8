/*
 * Cancel listener for a dialog over the pay fragment. Cancelling finishes the host activity with a
 * fade, so the fragment must still be attached, because getActivity() is read twice.
 */
package com.letv.tvos.paysdk.appmodule.pay;

import android.content.DialogInterface;

final class PayCancelListener implements DialogInterface.OnCancelListener {
    final QrCodeFragment payFragment;

    PayCancelListener(QrCodeFragment payFragment) {
        this.payFragment = payFragment;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        this.payFragment.getActivity().finish();
        this.payFragment.getActivity().overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }
}
