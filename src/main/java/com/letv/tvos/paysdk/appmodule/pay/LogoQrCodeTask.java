/*
 * Background job that runs after the image loader delivers a bitmap. It scales that bitmap to a
 * square logo and builds a QR code for the listener's content with the logo inside. The result is
 * posted to the fragment's UI handler, where LogoQrCodeUpdater shows it.
 */
package com.letv.tvos.paysdk.appmodule.pay;

import android.graphics.Bitmap;

import com.letv.tvos.paysdk.utils.LogUtils;
import com.letv.tvos.paysdk.utils.QrCodeUtils;
import com.letv.tvos.paysdk.utils.ResUtil;

final class LogoQrCodeTask implements Runnable {
    final PayQrImageLoadListener parent;
    final Bitmap qrBitmap;

    LogoQrCodeTask(PayQrImageLoadListener parent, Bitmap qrBitmap) {
        this.parent = parent;
        this.qrBitmap = qrBitmap;
    }

    @Override
    public final void run() {
        try {
            // This runs on its own thread, so the fragment may have lost its activity or been
            // hidden since the download ended; in either case nothing is built or posted.
            if (this.parent.payFragment.getActivity() != null && this.parent.payFragment.isVisible()) {
                int logoSize = this.parent.payFragment.getResources().getDimensionPixelSize(ResUtil.getDimenId(this.parent.payFragment.getActivity(), "s_86"));
                // Width and height both use the s_86 dimension, so the logo comes out square
                // whatever shape the downloaded image has.
                Bitmap letvLogoBitmap = QrCodeUtils.getScaleBitmap(qrBitmap, logoSize, logoSize);
                Bitmap logoQrBitmap = QrCodeUtils.createLogoQRCode(this.parent.qrContent, letvLogoBitmap, this.parent.payFragment.getResources().getDimensionPixelSize(ResUtil.getDimenId(this.parent.payFragment.getActivity(), "s_411")), this.parent.payFragment.getResources().getDimensionPixelSize(ResUtil.getDimenId(this.parent.payFragment.getActivity(), "s_20")));
                this.parent.payFragment.uiHandler.post(new LogoQrCodeUpdater(this, logoQrBitmap));
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.e("create qr code fail");
        }
    }
}
