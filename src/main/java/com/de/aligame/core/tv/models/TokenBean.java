package com.de.aligame.core.tv.models;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.util.List;

/**
 * A consume token: the answer of an order pre-create (result code, message, success flag, the QR
 * code to pay with, the order number and the token text the gateway issued), or, built from
 * that token text by buildFromStr, what the token allows: the amount, the user's deposit and
 * coins, the pay options and the credit ("先用后付") state.
 */
public class TokenBean {
    private String code;
    private String message;
    private String success;
    private String mQrCode;
    private String outOrderNo;
    private String token;

    private int consumeQuantity;
    private int deposit;
    private int det;
    private int snsConsume;
    private int consumePromotion;
    private long deadline;
    private String errCode;
    private int option;
    private boolean available;
    private boolean signed;
    private boolean autoPayment;
    private boolean userCredit;
    private boolean loanExpired;
    private boolean firstDebtNotPay;
    private boolean supportTCoin;
    private List<Integer> promotions;

    /** Reads a token text; its own text stays the token. An unreadable text gives an unavailable token. */
    public static TokenBean buildFromStr(String tokenInfo) {
        TokenBean bean = null;
        try {
            // Gson fills fields by matching key names. Keys that are absent leave 0, false or
            // null, so a partial text gives an unavailable token with zero amounts.
            bean = new Gson().fromJson(tokenInfo, TokenBean.class);
        } catch (JsonSyntaxException e) {
            bean = null;
        }
        // Gson returns null for a null or empty text, and the catch above leaves null for
        // malformed text. All three cases get a blank bean.
        if (bean == null) {
            bean = new TokenBean();
        }
        // The token is set after parsing, so the whole input text replaces any "token" key read
        // from the JSON.
        bean.token = tokenInfo;
        return bean;
    }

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

    public void setToken(String token) {
        this.token = token;
    }

    public String getErrCode() {
        // errCode wins when set. For example, errCode null and code "E1" gives "E1".
        return errCode != null ? errCode : code;
    }

    public String getmQrCode() {
        return mQrCode;
    }

    public String getOutOrderNo() {
        return outOrderNo;
    }

    /** The consume token: the token text the gateway issued, else the order number. */
    public String getToken() {
        // The order number stands in only when no token text was set.
        return token != null ? token : outOrderNo;
    }

    public int getConsumeQuantity() {
        return consumeQuantity;
    }

    public int getDeposit() {
        return deposit;
    }

    public int getDet() {
        return det;
    }

    public int getSnsConsume() {
        return snsConsume;
    }

    public int getConsumePromotion() {
        return consumePromotion;
    }

    public long getDeadline() {
        return deadline;
    }

    public int getOption() {
        return option;
    }

    public boolean isAvailable() {
        return available;
    }

    public boolean isSupportPromotion(int type) {
        // A missing promotions list means no promotion is supported. contains boxes the int, so it
        // matches Integer elements by value.
        return promotions != null && promotions.contains(type);
    }

    public boolean isSupportTCoin() {
        return supportTCoin;
    }

    public boolean isIsUserCredit() {
        return userCredit;
    }

    public boolean isIsLoanExpaired() {
        return loanExpired;
    }

    public boolean isFirstDebtNotPay() {
        return firstDebtNotPay;
    }

    public boolean isSigned() {
        return signed;
    }

    public boolean IsAutoPayment() {
        return autoPayment;
    }
}
