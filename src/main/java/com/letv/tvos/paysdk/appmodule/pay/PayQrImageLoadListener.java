/*
 * Image-loader callbacks for the logo image used in the pay QR code. A finished download starts a
 * thread that builds the QR code with that image as its logo. A failed download starts a thread
 * that builds a plain QR code for the same content. Start and cancel are ignored, and nothing runs
 * while the fragment is not visible.
 */
package com.letv.tvos.paysdk.appmodule.pay;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

final class PayQrImageLoadListener implements ImageLoadingListener {
    final QrCodeFragment payFragment;
    final String qrContent;

    PayQrImageLoadListener(QrCodeFragment payFragment, String qrContent) {
        this.payFragment = payFragment;
        this.qrContent = qrContent;
    }

    @Override
    public final void onLoadingStarted(String imageUri, View view) {
    }

    @Override
    public final void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        if (payFragment.isVisible()) {
            new Thread(new QrCodeRetryTask(this)).start();
        }
    }

    @Override
    public final void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        if (payFragment.isVisible()) {
            new Thread(new LogoQrCodeTask(this, loadedImage)).start();
        }
    }

    @Override
    public final void onLoadingCancelled(String imageUri, View view) {
    }
}
