package com.letv.tvos.paysdk.constant;

/**
 * Error codes the pay screens act on: the server's code and the code reported to the caller.
 */
public enum ErrorEnum {
    /** wrong recharge card password */
    CODE_104("104", 104),
    /** wrong recharge card denomination */
    CODE_915("915", 915),
    /** internal error, logged only */
    CODE_999("999", 999),
    /** the user left the payment */
    CODE_6000("6000", 6000);

    /**
     * The same number in two forms: the server's text and the caller's int, for example "915" and
     * 915.
     */
    private final String errorCode;
    private final int localErrorCode;

    ErrorEnum(String errorCode, int localErrorCode) {
        this.errorCode = errorCode;
        this.localErrorCode = localErrorCode;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public int getLocalErrorCode() {
        return localErrorCode;
    }
}
