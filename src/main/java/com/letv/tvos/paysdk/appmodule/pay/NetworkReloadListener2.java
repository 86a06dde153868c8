/*
 * Reload action of the network error dialog. It dismisses that dialog and, when a payment model is
 * known, repeats the card subtype request, which shows loading again and reports through the same
 * callback.
 */
package com.letv.tvos.paysdk.appmodule.pay;

import com.letv.tvos.paysdk.interfaces.OnNetworkReloadInterface;

class NetworkReloadListener2 implements OnNetworkReloadInterface {

    final RechargeCardFragment fragment;

    NetworkReloadListener2(RechargeCardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handReloadEvent() {
        if (fragment.loadingDialog != null) {
            fragment.loadingDialog.dismiss();
        }
        // 重新加载获取渠道子类型列表
        if (fragment.paymentModel != null) {
            fragment.loadPaymentChildTypes(fragment.paymentModel.id);
        }
    }

}
