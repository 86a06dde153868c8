/*
 * Encodes a text string as a QR code and paints it into an opaque black-and-white bitmap. The
 * static width and height go to the encoder as the requested size and are then overwritten with
 * the size of the matrix it returns, so each call requests the size the previous call produced.
 */
package com.garrevio.songtv.model.personal;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.Hashtable;

public class QrCodeUtil {
    private static int WIDTH = 200;
    private static int HEIGHT = 200;

    public static Bitmap createQrBitmap(String url) {
        Bitmap bitmap = null;
        int[] bitmapArray;
        try {
            // Null or empty text returns null without encoding; an encoding failure caught below
            // also ends in null.
            if (TextUtils.isEmpty(url) || url.length() < 1) {
                return null;
            }
            Hashtable<EncodeHintType, Object> hints = new Hashtable<>();
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
            hints.put(EncodeHintType.MARGIN, 1);
            BitMatrix bitMatrix = new QRCodeWriter().encode(url, BarcodeFormat.QR_CODE,
                    WIDTH, HEIGHT, hints);
            WIDTH = bitMatrix.getWidth();
            HEIGHT = bitMatrix.getHeight();
            bitmapArray = new int[WIDTH * HEIGHT];
            for (int y = 0; y < HEIGHT; y++) {
                // Pixels are stored row by row: with a width of 200, module (3, 2) goes to index
                // 2*200+3 = 403.
                for (int x = 0; x < WIDTH; x++) {
                    if (bitMatrix.get(x, y)) {
                        bitmapArray[y * WIDTH + x] = 0xff000000;
                    } else {
                        bitmapArray[y * WIDTH + x] = 0xffffffff;
                    }
                }
            }
            bitmap = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(bitmapArray, 0, WIDTH, 0, 0, WIDTH, HEIGHT);

        } catch (WriterException e) {
            e.printStackTrace();
        }

        return bitmap;
    }
}
