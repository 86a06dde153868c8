package com.letv.tvos.paysdk.appmodule.pay.model;

import android.text.TextUtils;

import com.letv.commons.utils.DeviceUtil;
import com.letv.tvos.paysdk.PaySdk;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * What one payment is for and who pays: the account (or the device MAC when nobody is signed in),
 * the product and the order, plus what the chosen payment method adds (password, card).
 */
public abstract class BaseParamsModel implements Serializable {
    /**
     * The subclass constructors fill these; the fields are protected for that reason.
     */
    protected String ssoUid;
    protected String accessToken;
    protected String nickName;
    protected String sku;
    protected String productId;
    protected String marketName;
    protected String price;
    protected int quantity = 1;
    protected String orderNumber;
    private String password;
    private String sn;
    private String cardMoney;
    private int cardTypeCombine;
    private String callbackUrl;

    public String getSSOUidOrMac() {
        // A null or empty uid falls back to the device MAC, so a user who is not signed in still
        // pays as the device.
        return TextUtils.isEmpty(ssoUid) ? DeviceUtil.getLetvMac() : ssoUid;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getNickName() {
        return nickName;
    }

    /**
     * The name of the payment method chosen in the pay centre.
     */
    public String getPaymentName() {
        // Null until the pay centre has chosen a payment method.
        PaymentModel payment = PaySdk.getPaymentModel();
        return payment == null ? null : payment.name;
    }

    public String getMaster() {
        return "letv.uc";
    }

    public String getSku() {
        return sku;
    }

    public String getMarketName() {
        return marketName;
    }

    public String getPrice() {
        return price;
    }

    public int getQuantity() {
        return quantity;
    }

    public String getOrderNumber() {
        return orderNumber;
    }

    public boolean isSkuAvailable() {
        // False for NoSkuParamsModel, whose SKU is never set.
        return !TextUtils.isEmpty(sku);
    }

    /**
     * Le's own products (VIP) are signed with Le's key pair instead of the app's.
     */
    public boolean isLeProduct() {
        // Only VipParamsModel returns true.
        return false;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public void setCardMoney(String cardMoney) {
        this.cardMoney = cardMoney;
    }

    public void setCardTypeCombine(int cardTypeCombine) {
        this.cardTypeCombine = cardTypeCombine;
    }

    public void setCallbackUrl(String callbackUrl) {
        this.callbackUrl = callbackUrl;
    }

    public void setSku(String sku) {
        this.sku = sku;
    }

    /**
     * The body of the pay request; empty values are dropped by the caller.
     */
    public Map<String, String> getParamsMap() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("username", getSSOUidOrMac());
        map.put("accessToken", accessToken);
        map.put("master", getMaster());
        map.put("sku", sku);
        map.put("productId", productId);
        map.put("marketName", marketName);
        map.put("price", price);
        // Always sent, because quantity defaults to 1.
        map.put("quantity", String.valueOf(quantity));
        map.put("cpOrderNumber", orderNumber);
        PaymentModel payment = PaySdk.getPaymentModel();
        // Before a payment method is chosen, paymentTypeId and channelCode are left out.
        if (payment != null) {
            map.put("paymentTypeId", String.valueOf(payment.id));
            map.put("channelCode", payment.channelCode);
        }
        map.put("password", password);
        map.put("sn", sn);
        map.put("cardMoney", cardMoney);
        // 0 means no card type, so the key is left out; the other fields are put even when null.
        if (cardTypeCombine != 0) {
            map.put("cardTypeCombine", String.valueOf(cardTypeCombine));
        }
        map.put("callbackUrl", callbackUrl);
        return map;
    }
}
