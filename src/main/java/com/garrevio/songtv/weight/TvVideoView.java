/*
 * Video view that takes all the space its parent offers. It replaces VideoView's own measuring,
 * which keeps the video's aspect ratio.
 */
package com.garrevio.songtv.weight;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

/**
 * 电视播放画面：不按视频比例缩放，铺满父布局
 */
public class TvVideoView extends VideoView {

    public TvVideoView(Context context) {
        super(context);
    }

    public TvVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TvVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With 0 as the default, getDefaultSize gives the spec's size for EXACTLY and AT_MOST, and
        // 0 only when the spec is UNSPECIFIED.
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
    }
}
