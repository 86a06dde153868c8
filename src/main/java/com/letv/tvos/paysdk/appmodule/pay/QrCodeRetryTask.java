/*
 * Fallback used after the logo image fails to load. On its own thread it builds a plain QR code
 * for the listener's content, sized from the s_411 and s_20 dimensions, and posts it to the UI
 * handler for QrCodeRetryUpdater. If building throws, the error is logged and the view keeps what
 * it had.
 */
package com.letv.tvos.paysdk.appmodule.pay;

import android.graphics.Bitmap;

import com.letv.tvos.paysdk.utils.LogUtils;
import com.letv.tvos.paysdk.utils.QrCodeUtils;
import com.letv.tvos.paysdk.utils.ResUtil;

final class QrCodeRetryTask implements Runnable {
    final PayQrImageLoadListener parent;

    QrCodeRetryTask(PayQrImageLoadListener parent) {
        this.parent = parent;
    }

    @Override
    public final void run() {
        // Visibility is checked only once, before building; the post still happens if the fragment
        // is hidden during the build.
        if (this.parent.payFragment.isVisible()) {
            try {
                Bitmap qrBitmap = QrCodeUtils.createQRCode(this.parent.qrContent, this.parent.payFragment.getResources().getDimensionPixelSize(ResUtil.getDimenId(this.parent.payFragment.getActivity(), "s_411")), this.parent.payFragment.getResources().getDimensionPixelSize(ResUtil.getDimenId(this.parent.payFragment.getActivity(), "s_20")));
                this.parent.payFragment.uiHandler.post(new QrCodeRetryUpdater(this, qrBitmap));
            } catch (Exception e) {
                e.printStackTrace();
                LogUtils.e("create qr code fail");
            }
        }
    }
}
