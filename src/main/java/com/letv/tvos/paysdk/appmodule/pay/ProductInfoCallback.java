/*
 * Handles the product info request and always ends by filling the fragment's order summary. A
 * non-null product supplies the name and price. A failure or a null result falls back to the
 * market name and price already held in the order parameters. The order number always comes from
 * those parameters.
 */
package com.letv.tvos.paysdk.appmodule.pay;

import com.letv.commons.net.RequestHttpCallback;
import com.letv.tvos.paysdk.appmodule.pay.model.BaseParamsModel;
import com.letv.tvos.paysdk.appmodule.pay.model.ProductPurchaseModel;
import com.letv.tvos.paysdk.utils.ToastUtil;

import java.lang.reflect.Type;

class ProductInfoCallback extends RequestHttpCallback {

    final RechargeCardFragment fragment;
    final BaseParamsModel paramsModel;

    ProductInfoCallback(RechargeCardFragment fragment, Type type, BaseParamsModel paramsModel) {
        super(type);
        this.fragment = fragment;
        this.paramsModel = paramsModel;
    }

    @Override
    public void onFailure(int errCode, String msg) {
        // On failure, an error toast is shown first, but the summary is still filled so the page
        // stays usable.
        ToastUtil.showLoadingErrorToast(fragment.getActivity(), msg, true);
        String marketName = paramsModel.getMarketName();
        String price = paramsModel.getPrice();
        String orderNumber = paramsModel.getOrderNumber();
        fragment.showOrderInfo(marketName, price, orderNumber);
    }

    @Override
    public void responseSuccess(Object result) {
        ProductPurchaseModel product = (ProductPurchaseModel) result;
        if (product != null) {
            fragment.showOrderInfo(product.name, product.price, paramsModel.getOrderNumber());
        } else {
            String marketName = paramsModel.getMarketName();
            String price = paramsModel.getPrice();
            String orderNumber = paramsModel.getOrderNumber();
            fragment.showOrderInfo(marketName, price, orderNumber);
        }
    }

}
