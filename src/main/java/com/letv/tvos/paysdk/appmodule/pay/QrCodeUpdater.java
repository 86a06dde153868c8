/*
 * UI-handler step paired with QrCodeTask: it puts the built QR bitmap into the fragment's QR image
 * view.
 */
package com.letv.tvos.paysdk.appmodule.pay;

import android.graphics.Bitmap;

final class QrCodeUpdater implements Runnable {
    final QrCodeTask parent;
    final Bitmap qrBitmap;

    QrCodeUpdater(QrCodeTask parent, Bitmap qrBitmap) {
        this.parent = parent;
        this.qrBitmap = qrBitmap;
    }

    @Override
    public final void run() {
        this.parent.payFragment.qrCodeView.setImageBitmap(this.qrBitmap);
    }
}
