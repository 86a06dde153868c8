/*
 * Worker-thread job that builds a plain QR code for the given content, with the same s_411 and
 * s_20 sizes as the other QR builders, and posts it to the UI handler for QrCodeUpdater to show. A
 * build exception is logged and nothing is posted.
 */
package com.letv.tvos.paysdk.appmodule.pay;

import android.graphics.Bitmap;

import com.letv.tvos.paysdk.utils.LogUtils;
import com.letv.tvos.paysdk.utils.QrCodeUtils;
import com.letv.tvos.paysdk.utils.ResUtil;

final class QrCodeTask implements Runnable {
    final QrCodeFragment payFragment;
    final String qrContent;

    QrCodeTask(QrCodeFragment payFragment, String qrContent) {
        this.payFragment = payFragment;
        this.qrContent = qrContent;
    }

    @Override
    public final void run() {
        // Checked once up front; a fragment hidden while the code is being built still receives
        // the post.
        if (this.payFragment.isVisible()) {
            try {
                Bitmap qrBitmap = QrCodeUtils.createQRCode(this.qrContent, this.payFragment.getResources().getDimensionPixelSize(ResUtil.getDimenId(this.payFragment.getActivity(), "s_411")), this.payFragment.getResources().getDimensionPixelSize(ResUtil.getDimenId(this.payFragment.getActivity(), "s_20")));
                this.payFragment.uiHandler.post(new QrCodeUpdater(this, qrBitmap));
            } catch (Exception e) {
                e.printStackTrace();
                LogUtils.e("create qr code fail");
            }
        }
    }
}
