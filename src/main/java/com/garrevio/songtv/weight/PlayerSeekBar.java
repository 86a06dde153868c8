/*
 * Keeps the key step at 10,000 progress units whatever the maximum is, by setting it again after
 * every setMax.
 */
package com.garrevio.songtv.weight;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

/**
 * 播放进度条：进度单位为毫秒，遥控器左右键每次快退/快进10秒
 */
public class PlayerSeekBar extends SeekBar {
    private static final int KEY_STEP = 10 * 1000;

    public PlayerSeekBar(Context context) {
        super(context);
    }

    public PlayerSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PlayerSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public synchronized void setMax(int max) {
        super.setMax(max);
        // super.setMax resets the step to one twentieth of the range when the range holds more
        // than 20 steps. For a 300000 ms song, 300000 / 10000 = 30 > 20, so the step would become
        // 15000; this line restores 10000.
        setKeyProgressIncrement(KEY_STEP);
    }
}
