package com.letv.tvos.paysdk.appmodule.pay.model;

/**
 * An app's own order with no SKU in the Le store: the app names the product and its price.
 */
public class NoSkuParamsModel extends BaseParamsModel {

    public NoSkuParamsModel(String ssoUid, String accessToken, String nickName, String productId, String marketName,
                            String price, int quantity, String orderNumber) {
        // The SKU stays null, so isSkuAvailable is false. The product, name and price come from
        // the app.
        this.ssoUid = ssoUid;
        this.accessToken = accessToken;
        this.nickName = nickName;
        this.productId = productId;
        this.marketName = marketName;
        this.price = price;
        this.quantity = quantity;
        this.orderNumber = orderNumber;
    }
}
