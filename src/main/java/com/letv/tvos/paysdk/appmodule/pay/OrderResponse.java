/*
 * Handles the order-creation result for WanBeiFragment. A failure hides loading and shows an error
 * toast; a success hides loading and passes the new order number to the fragment's consumeLottery.
 */
package com.letv.tvos.paysdk.appmodule.pay;

import com.letv.commons.net.controller.DataResponse;
import com.letv.tvos.paysdk.appmodule.pay.model.OrderModel;
import com.letv.tvos.paysdk.utils.ToastUtil;

final class OrderResponse implements DataResponse {
    final WanBeiFragment fragment;

    OrderResponse(WanBeiFragment wanBeiFragment) {
        this.fragment = wanBeiFragment;
    }

    @Override
    public final void failMsg(String str, int i) {
        this.fragment.hideLoading();
        ToastUtil.showLoadingErrorToast(this.fragment.getActivity(), str, true);
    }

    @Override
    public final void setData(Object obj, Object obj2) {
        OrderModel orderModel = (OrderModel) obj;
        this.fragment.hideLoading();
        this.fragment.consumeLottery(orderModel.orderNumber);
    }
}
