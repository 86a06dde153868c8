/*
 * Screen measurement helpers that read display metrics through the ECode context.
 */
package com.garnolor.ecode.baselib.utils;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.garnolor.ecode.baselib.ECode;

/**
 * 屏幕尺寸工具
 */
public class ScreenUtil {

    /**
     * 整个屏幕的高度(px)
     */
    public static int getScreenHeight() {
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager wm = (WindowManager) ECode.getContext().getSystemService(Context.WINDOW_SERVICE);
        // getRealMetrics includes areas such as the system bars, unlike the window metrics below.
        wm.getDefaultDisplay().getRealMetrics(metrics);
        return metrics.heightPixels;
    }

    /**
     * 应用窗口的宽度(px)
     */
    public static int getWindowWidth() {
        return ECode.getContext().getResources().getDisplayMetrics().widthPixels;
    }

    public static int dp2px(float dp) {
        // Adding 0.5 before the int cast rounds positive values to the nearest pixel. For example,
        // 10dp at density 1.5 gives 15.5, which becomes 15.
        return (int) (dp * ECode.getContext().getResources().getDisplayMetrics().density + 0.5f);
    }
}
