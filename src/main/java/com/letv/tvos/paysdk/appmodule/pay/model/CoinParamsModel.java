package com.letv.tvos.paysdk.appmodule.pay.model;

/**
 * Buying LeCoin: the coin product's SKU and how many.
 */
public class CoinParamsModel extends BaseParamsModel {

    public CoinParamsModel(String ssoUid, String accessToken, String nickName, String sku, int quantity) {
        // Price and order number stay unset; the coin SKU and quantity name what is bought.
        this.ssoUid = ssoUid;
        this.accessToken = accessToken;
        this.nickName = nickName;
        this.sku = sku;
        this.quantity = quantity;
    }
}
