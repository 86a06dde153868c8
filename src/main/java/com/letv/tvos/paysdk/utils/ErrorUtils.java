package com.letv.tvos.paysdk.utils;

import android.text.TextUtils;

import com.letv.tvos.paysdk.appmodule.pay.model.ErrorModel;

/**
 * Turns server and HTTP errors into the codes and texts the pay screens show.
 */
public class ErrorUtils {

    /**
     * 500 and -1 get the network message. Every other code gets the payment-failure text with the
     * code.
     */
    public static String convertToLocalErrorMessage(int errorCode) {
        if (errorCode == 500 || errorCode == -1) {
            return "网络异常，请稍后重试";
        }
        return "支付失败，错误码：" + errorCode;
    }

    /**
     * The server's message when it sent one.
     */
    public static String convertToLocalErrorMessage(String errorCode, String errorMsg) {
        if (!TextUtils.isEmpty(errorMsg)) {
            return errorMsg;
        }
        return "支付失败，错误码：" + errorCode;
    }

    /**
     * The server's numeric error code when it sent one, else the HTTP status.
     */
    public static int convertToLocalErrorCode(int httpCode, ErrorModel error) {
        // isDigitsOnly rejects a sign, so "-5" falls back to httpCode. A digit string beyond int
        // range still throws NumberFormatException.
        if (error != null && !TextUtils.isEmpty(error.errorCode) && TextUtils.isDigitsOnly(error.errorCode)) {
            return Integer.parseInt(error.errorCode);
        }
        return httpCode;
    }
}
