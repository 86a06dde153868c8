/*
 * Posted to the fragment's UI handler by LogoQrCodeTask; puts the finished logo QR bitmap into the
 * fragment's QR image view.
 */
package com.letv.tvos.paysdk.appmodule.pay;

import android.graphics.Bitmap;

final class LogoQrCodeUpdater implements Runnable {
    final LogoQrCodeTask parent;
    final Bitmap qrBitmap;

    LogoQrCodeUpdater(LogoQrCodeTask parent, Bitmap qrBitmap) {
        this.parent = parent;
        this.qrBitmap = qrBitmap;
    }

    @Override
    public final void run() {
        this.parent.parent.payFragment.qrCodeView.setImageBitmap(this.qrBitmap);
    }
}
