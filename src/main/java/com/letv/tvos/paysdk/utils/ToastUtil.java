/*
 * Shows short toasts and does nothing when the context is null. The load-failure toast takes its
 * base text from the letv_pay_sdk_load_failure string resource.
 */
package com.letv.tvos.paysdk.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

public class ToastUtil {

    public static void showToast(Context context, String text) {
        if (context != null) {
            Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * A load failed: says so, with the server's message after it when showMsg is set.
     */
    public static void showLoadingErrorToast(Context context, String msg, boolean showMsg) {
        if (context != null) {
            String text = context.getResources().getString(ResUtil.getStringId(context, "letv_pay_sdk_load_failure"));
            if (showMsg && !TextUtils.isEmpty(msg)) {
                // For example, with showMsg true and msg "timeout", the text is the resource
                // string, a colon, then timeout. An empty msg leaves the base text alone.
                text = text + ":" + msg;
            }
            showToast(context, text);
        }
    }
}
