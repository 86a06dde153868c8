/*
 * Request callback that hands the outcome of a product list request to one listener: the HTTP code
 * and body on failure, or the parsed list on success.
 */
package com.letv.tvos.paysdk;

import com.letv.commons.net.RequestHttpCallback;
import com.letv.tvos.paysdk.appmodule.pay.model.ProductPurchaseModel;
import com.letv.tvos.paysdk.interfaces.OnLeGetProductInfoListener;

import java.lang.reflect.Type;
import java.util.List;

/**
 * Hands the product list, or the failure, to the caller of getProductInfo.
 */
final class ProductListCallback extends RequestHttpCallback {
    /**
     * May be null, in which case both outcomes are dropped.
     */
    final OnLeGetProductInfoListener listener;

    ProductListCallback(Type type, OnLeGetProductInfoListener listener) {
        super(type);
        this.listener = listener;
    }

    @Override
    public void onFailure(int httpCode, String body) {
        if (listener != null) {
            listener.onFailure(httpCode, body);
        }
    }

    @Override
    public void responseSuccess(Object result) {
        if (listener != null) {
            // The unchecked cast holds because getProductInfo builds this callback with the
            // product list type token.
            listener.onSuccess((List<ProductPurchaseModel>) result);
        }
    }
}
