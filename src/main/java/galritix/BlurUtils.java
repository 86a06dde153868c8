/*
 * Produces a new opaque ARGB_8888 bitmap by replacing each pixel with the average of itself and
 * its in-bounds neighbours; the source bitmap is only read.
 */
package galritix;

import android.graphics.Bitmap;

/**
 * Blurs a picture for the pages shown over the charge page (a 3x3 box blur); no picture, none.
 */
public class BlurUtils {

    public static Bitmap blur(Bitmap source) {
        if (source == null) {
            return null;
        }
        int w = source.getWidth();
        int h = source.getHeight();
        int[] in = new int[w * h];
        int[] out = new int[w * h];
        source.getPixels(in, 0, w, 0, 0, w, h);
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int r = 0, g = 0, b = 0, n = 0;
                // Only in-bounds pixels are counted, so a corner averages 4 pixels, an edge pixel
                // 6 and an inner pixel 9. n is never zero, because the centre pixel always counts.
                for (int dy = -1; dy <= 1; dy++) {
                    for (int dx = -1; dx <= 1; dx++) {
                        int xx = x + dx, yy = y + dy;
                        if (xx >= 0 && xx < w && yy >= 0 && yy < h) {
                            int p = in[yy * w + xx];
                            r += (p >> 16) & 0xff;
                            g += (p >> 8) & 0xff;
                            b += p & 0xff;
                            n++;
                        }
                    }
                }
                // Each channel is averaged with integer division, so red values 10, 11 and 13 give
                // 34 / 3 = 11. Alpha is forced to 0xff, which drops any transparency in the
                // source.
                out[y * w + x] = 0xff000000 | ((r / n) << 16) | ((g / n) << 8) | (b / n);
            }
        }
        return Bitmap.createBitmap(out, w, h, Bitmap.Config.ARGB_8888);
    }
}
