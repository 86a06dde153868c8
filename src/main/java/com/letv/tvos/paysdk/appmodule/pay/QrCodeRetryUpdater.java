/*
 * Posted by QrCodeRetryTask to the fragment's UI handler; shows the plain fallback QR bitmap in
 * the fragment's QR image view.
 */
package com.letv.tvos.paysdk.appmodule.pay;

import android.graphics.Bitmap;

final class QrCodeRetryUpdater implements Runnable {
    final QrCodeRetryTask parent;
    final Bitmap qrBitmap;

    QrCodeRetryUpdater(QrCodeRetryTask parent, Bitmap qrBitmap) {
        this.parent = parent;
        this.qrBitmap = qrBitmap;
    }

    @Override
    public final void run() {
        this.parent.parent.payFragment.qrCodeView.setImageBitmap(this.qrBitmap);
    }
}
