/*
 * Glide bitmap transformation that redraws the image with rounded corners through a clamped bitmap
 * shader. When vip is set, it also paints an orange rounded badge with white text in the top right
 * corner. The result keeps the source bitmap's size, not outWidth and outHeight. getId joins
 * radius and vip so that each combination is cached separately.
 */
package com.garrevio.songtv.weight;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/**
 * 圆角图片，VIP歌曲在右上角加VIP标记
 */
public class VipRoundedCornerTransform extends BitmapTransformation {
    private final int radius;
    private final boolean vip;

    public VipRoundedCornerTransform(Context context, int radius, boolean vip) {
        super(context);
        this.radius = radius;
        this.vip = vip;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        int width = toTransform.getWidth();
        int height = toTransform.getHeight();
        // Reuses a bitmap of the same size and config from Glide's pool when one is free, and
        // creates a new one otherwise.
        Bitmap result = pool.get(width, height, Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        canvas.drawRoundRect(new RectF(0, 0, width, height), radius, radius, paint);
        if (vip) {
            Paint mark = new Paint(Paint.ANTI_ALIAS_FLAG);
            mark.setColor(Color.rgb(0xF5, 0xA6, 0x23));
            // The badge scales with the image. For a 200x160 image it spans x 160 to 200 and y 0
            // to 20. The text is 14 high, centred at x 180 on baseline y 15.
            float markWidth = width / 5f;
            float markHeight = height / 8f;
            canvas.drawRoundRect(new RectF(width - markWidth, 0, width, markHeight), radius, radius, mark);
            mark.setColor(Color.WHITE);
            mark.setTextSize(markHeight * 0.7f);
            mark.setTextAlign(Paint.Align.CENTER);
            canvas.drawText("VIP", width - markWidth / 2, markHeight * 0.75f, mark);
        }
        return result;
    }

    @Override
    public String getId() {
        // For example, radius 8 with vip gives "VipRoundedCornerTransform8true", and without vip
        // "VipRoundedCornerTransform8false".
        return "VipRoundedCornerTransform" + radius + vip;
    }
}
