/*
 * Callback for LeCoinPayFragment's product-info request. It shows the returned product name and
 * price and, unless skipCoinInfo is true, goes on to load the coin balance. On failure it shows an
 * error toast and falls back to the market name and price from the params.
 */
package com.letv.tvos.paysdk.appmodule.pay;

import com.letv.commons.net.RequestHttpCallback;
import com.letv.tvos.paysdk.appmodule.pay.model.BaseParamsModel;
import com.letv.tvos.paysdk.appmodule.pay.model.ProductPurchaseModel;
import com.letv.tvos.paysdk.utils.ToastUtil;

import java.lang.reflect.Type;

final class ProductPurchaseCallback extends RequestHttpCallback {
    final LeCoinPayFragment fragment;
    final boolean skipCoinInfo;
    final BaseParamsModel paramsModel;

    ProductPurchaseCallback(LeCoinPayFragment leCoinPayFragment, Type type, BaseParamsModel baseParamsModel, boolean z) {
        super(type);
        this.fragment = leCoinPayFragment;
        this.paramsModel = baseParamsModel;
        this.skipCoinInfo = z;
    }

    @Override
    public final void onFailure(int i, String str) {
        this.fragment.hideLoading();
        ToastUtil.showLoadingErrorToast(this.fragment.getActivity(), str, true);
        // After a failure the balance is not loaded, whatever the value of skipCoinInfo.
        this.fragment.updatePrice(this.paramsModel.getMarketName(), this.paramsModel.getPrice());
    }

    @Override
    public final void responseSuccess(Object obj) {
        ProductPurchaseModel productPurchaseModel = (ProductPurchaseModel) obj;
        if (productPurchaseModel != null) {
            this.fragment.updatePrice(productPurchaseModel.name, productPurchaseModel.price);
        } else {
            // A null body also falls back to the values from the params.
            this.fragment.updatePrice(this.paramsModel.getMarketName(), this.paramsModel.getPrice());
        }
        if (!this.skipCoinInfo) {
            this.fragment.loadCoinInfo(this.paramsModel.getSSOUidOrMac());
        }
    }
}
