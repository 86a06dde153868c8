/*
 * Two callbacks for a product info query: a list of name and price entries, or an error code with
 * a message.
 */
package com.letv.tvos.paysdk.interfaces;

import com.letv.tvos.paysdk.appmodule.pay.model.ProductPurchaseModel;

import java.util.List;

/**
 * The answer to LetvPaySdk.getProductInfo.
 */
public interface OnLeGetProductInfoListener {
    void onSuccess(List<ProductPurchaseModel> products);

    void onFailure(int errorCode, String msg);
}
