/*
 * Stand-in for the YunOS TV pay SDK (com.yunos.tv.paysdk), only the members the AliTv SDK calls:
 * the end of a TV Alipay payment, paid or not, with the pay app's feedback.
 */
package com.yunos.tv.paysdk;

public class AliTVPayResult {

    private final boolean payResult;
    private final String payFeedback;

    public AliTVPayResult(boolean payResult, String payFeedback) {
        this.payResult = payResult;
        this.payFeedback = payFeedback;
    }

    public boolean getPayResult() {
        return payResult;
    }

    public String getPayFeedback() {
        return payFeedback;
    }
}
