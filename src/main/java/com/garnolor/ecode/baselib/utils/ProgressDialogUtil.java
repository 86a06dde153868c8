/*
 * Shows at most one loading dialog at a time by closing the previous one before opening the next.
 */
package com.garnolor.ecode.baselib.utils;

import android.content.Context;

import com.garnolor.ecode.baselib.view.LoadingDialog;

/**
 * 全局唯一的加载框
 */
public class ProgressDialogUtil {
    private static LoadingDialog dialog;

    public static void showProgressDialog(Context context, boolean cancelable) {
        // Closes any dialog already open, so calling show twice does not leave a dialog stacked on
        // screen.
        cancelProgressDialog();
        dialog = new LoadingDialog(context);
        dialog.setCancelable(cancelable);
        dialog.show();
    }

    public static void cancelProgressDialog() {
        if (dialog != null) {
            dialog.cancel();
            // Clearing the field makes a second cancel call do nothing.
            dialog = null;
        }
    }
}
