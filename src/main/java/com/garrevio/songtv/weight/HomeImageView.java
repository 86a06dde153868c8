/*
 * Image view for home page tiles. It adds nothing to ImageView beyond the three standard
 * constructors, so layouts can name it.
 */
package com.garrevio.songtv.weight;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 首页磁贴图片
 */
public class HomeImageView extends ImageView {

    public HomeImageView(Context context) {
        super(context);
    }

    public HomeImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HomeImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
