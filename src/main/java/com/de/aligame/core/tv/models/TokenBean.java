package com.de.aligame.core.tv.models;

/**
 * The answer of an order pre-create: result code, message, success flag, the QR code to pay with
 * and the order number; the order number is also the consume token of the order.
 */
public class TokenBean {
    private String code;
    private String message;
    private String success;
    private String mQrCode;
    private String outOrderNo;

    public void setCode(String code) {
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setSuccess(String success) {
        this.success = success;
    }

    public void setmQrCode(String qrCode) {
        this.mQrCode = qrCode;
    }

    public void setOutOrderNo(String outOrderNo) {
        this.outOrderNo = outOrderNo;
    }

    public String getErrCode() {
        return code;
    }

    public String getmQrCode() {
        return mQrCode;
    }

    public String getOutOrderNo() {
        return outOrderNo;
    }

    public String getToken() {
        return outOrderNo;
    }
}
