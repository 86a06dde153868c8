/*
 * Encodes the content with ZXing into an inner square that is size minus twice margin on each
 * side. The result is copied into a size by size ARGB pixel array with a white border and wrapped
 * in a Bitmap. createLogoQRCode builds the code this way and then pastes a logo's pixels over its
 * middle.
 */
package com.letv.tvos.paysdk.utils;

import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.Hashtable;

/**
 * Draws QR codes: size x size pixels with a white border of margin pixels.
 */
public class QrCodeUtils {

    public static Bitmap createQRCode(String content, int size, int margin) throws WriterException {
        Hashtable<EncodeHintType, Object> hints = new Hashtable<>();
        hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
        // ZXing's own quiet zone is turned off because the border here is drawn from margin.
        hints.put(EncodeHintType.MARGIN, 0);
        // high error correction, so a logo over the centre still scans
        hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
        // For example, size 300 and margin 20 give a 260 by 260 area for the code.
        int inner = size - 2 * margin;
        BitMatrix bitMatrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, inner, inner, hints);
        int[] pixels = new int[size * size];
        for (int y = 0; y < size; y++) {
            for (int x = 0; x < size; x++) {
                int mx = x - margin;
                int my = y - margin;
                // Positions outside the matrix stay white. Any part of the matrix reaching past
                // size minus margin is cut off rather than overflowing the array.
                boolean dark = mx >= 0 && my >= 0 && mx < bitMatrix.getWidth() && my < bitMatrix.getHeight() && bitMatrix.get(mx, my);
                // Set modules become opaque black and all other pixels opaque white.
                pixels[y * size + x] = dark ? 0xff000000 : 0xffffffff;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, size, 0, 0, size, size);
        return bitmap;
    }

    /**
     * The QR code with the logo's pixels over its centre.
     */
    public static Bitmap createLogoQRCode(String content, Bitmap logo, int size, int margin) throws WriterException {
        Bitmap bitmap = createQRCode(content, size, margin);
        int width = logo.getWidth();
        int height = logo.getHeight();
        int[] pixels = new int[width * height];
        logo.getPixels(pixels, 0, width, 0, 0, width, height);
        // The logo is centred with integer halves, so a 60-pixel logo in a 300 square starts at
        // 120. Its pixels, alpha included, replace the QR pixels without blending. A logo larger
        // than size gives negative offsets, and setPixels rejects them.
        bitmap.setPixels(pixels, 0, width, (size - width) / 2, (size - height) / 2, width, height);
        return bitmap;
    }

    public static Bitmap getScaleBitmap(Bitmap bitmap, int width, int height) {
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }
}
