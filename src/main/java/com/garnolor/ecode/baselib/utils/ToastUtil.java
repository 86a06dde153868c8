/*
 * Shows toasts on the ECode context. It offers a fresh text toast per call, one reused toast whose
 * text is replaced on each call, and a toast that shows an image resource instead of text.
 */
package com.garnolor.ecode.baselib.utils;

import android.annotation.SuppressLint;
import android.widget.ImageView;
import android.widget.Toast;

import com.garnolor.ecode.baselib.ECode;

/**
 * Toast工具
 */
public class ToastUtil {
    @SuppressLint("StaticFieldLeak")
    private static Toast singletonToast;

    public static void showToast(String msg) {
        // A new Toast is made each time, so rapid calls line up one after another.
        Toast.makeText(ECode.getContext(), msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * 只保留一个Toast，连续调用时替换上一条文字
     */
    public static void showSingletonToast(String msg) {
        if (singletonToast == null) {
            // Created on the first call only; later calls reuse this same Toast.
            singletonToast = Toast.makeText(ECode.getContext(), msg, Toast.LENGTH_SHORT);
        } else {
            singletonToast.setText(msg);
        }
        // Showing the reused toast again updates it in place instead of adding another one to the
        // queue.
        singletonToast.show();
    }

    /**
     * 以图片资源作为内容的Toast
     */
    public static void showImageToast(int resId) {
        // The image view becomes the toast's whole content, so no text appears.
        ImageView image = new ImageView(ECode.getContext());
        image.setImageResource(resId);
        Toast toast = new Toast(ECode.getContext());
        toast.setView(image);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.show();
    }
}
