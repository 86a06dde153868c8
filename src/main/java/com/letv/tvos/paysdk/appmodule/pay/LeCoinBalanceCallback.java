/*
 * Handles the LeCoin balance reply for the pay fragment. Both paths hide the loading indicator
 * first. A success reply is stored on the owner as coinInfo before it is checked. A network
 * failure, or any reply whose status and code are not both accepted, shows a balance of zero.
 */
package com.letv.tvos.paysdk.appmodule.pay;

import com.letv.commons.net.RequestHttpCallback;
import com.letv.tvos.paysdk.appmodule.pay.model.UserLeCoinModel;
import com.letv.tvos.paysdk.utils.ToastUtil;

import java.lang.reflect.Type;
import java.math.BigDecimal;

final class LeCoinBalanceCallback extends RequestHttpCallback {
    final LeCoinPayFragment owner;

    LeCoinBalanceCallback(LeCoinPayFragment owner, Type type) {
        super(type);
        this.owner = owner;
    }

    @Override
    public final void onFailure(int statusCode, String errorResponse) {
        this.owner.hideLoading();
        ToastUtil.showLoadingErrorToast(this.owner.getActivity(), errorResponse, true);
        LeCoinPayFragment.showBalance(this.owner, new BigDecimal(0));
    }

    @Override
    public final void responseSuccess(Object model) {
        UserLeCoinModel userCoinModel = (UserLeCoinModel) model;
        this.owner.hideLoading();
        this.owner.coinInfo = userCoinModel;
        // Both checks must hold. For example, status SUCC with code 2001 falls through, shows
        // zero, and passes the server's code and message on as a pay error.
        if ("SUCC".equals(this.owner.coinInfo.status) && 2000 == this.owner.coinInfo.code) {
            // An accepted reply with no entity returns without touching the displayed balance.
            if (!(this.owner.coinInfo == null || this.owner.coinInfo.entity == null)) {
                LeCoinPayFragment.showBalance(this.owner, this.owner.coinInfo.entity.tvCoin);
                return;
            }
            return;
        }
        LeCoinPayFragment.showBalance(this.owner, new BigDecimal(0));
        LeCoinPayFragment.showPayError(this.owner, String.valueOf(this.owner.coinInfo.code), this.owner.coinInfo.msg);
    }
}
