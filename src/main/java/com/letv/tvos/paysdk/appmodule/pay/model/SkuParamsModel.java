package com.letv.tvos.paysdk.appmodule.pay.model;

/**
 * A product the Le store knows by its SKU; its name and price come from the store.
 */
public class SkuParamsModel extends BaseParamsModel {

    public SkuParamsModel(String ssoUid, String accessToken, String nickName, String sku, int quantity,
                          String orderNumber) {
        // productId, marketName and price stay null; the store fills them in from the SKU.
        this.ssoUid = ssoUid;
        this.accessToken = accessToken;
        this.nickName = nickName;
        this.sku = sku;
        this.quantity = quantity;
        this.orderNumber = orderNumber;
    }
}
