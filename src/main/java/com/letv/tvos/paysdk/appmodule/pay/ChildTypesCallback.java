/*
 * Handles the response to the recharge card subtype request. A failure or an empty list shows the
 * fragment's reload dialog. Otherwise it fills the card type grid, attaches the denomination grid
 * and then starts loading product info. The loading indicator is hidden in every outcome.
 */
package com.letv.tvos.paysdk.appmodule.pay;

import com.letv.commons.net.RequestHttpCallback;
import com.letv.tvos.paysdk.appmodule.pay.adapter.CardDenominationAdapter;
import com.letv.tvos.paysdk.appmodule.pay.adapter.RechargeCardAdapter;
import com.letv.tvos.paysdk.appmodule.pay.model.PaymentChildModel;

import java.lang.reflect.Type;
import java.util.List;

class ChildTypesCallback extends RequestHttpCallback {

    final RechargeCardFragment fragment;

    ChildTypesCallback(RechargeCardFragment fragment, Type type) {
        super(type);
        this.fragment = fragment;
    }

    @Override
    public void onFailure(int errCode, String msg) {
        fragment.hideLoading();
        fragment.showNetworkErrorDialog();
    }

    @SuppressWarnings("unchecked")
    @Override
    public void responseSuccess(Object result) {
        List<PaymentChildModel> cardTypeList = (List<PaymentChildModel>) result;
        fragment.hideLoading();
        // A null or empty list takes the same path as a network failure, so the user is offered a
        // reload instead of an empty grid.
        if (cardTypeList == null || cardTypeList.isEmpty()) {
            fragment.showNetworkErrorDialog();
        } else {
            RechargeCardAdapter adapter = new RechargeCardAdapter(cardTypeList);
            // The fragment is the grid's selection listener, so picking a card type sets its
            // selectedCardType.
            adapter.setListener(fragment);
            fragment.cardTypeList.setAdapter(adapter);
            CardDenominationAdapter adapter2 = new CardDenominationAdapter(fragment);
            fragment.denominationList.setAdapter(adapter2);
            fragment.loadProductInfo(fragment.paramsModel);
        }
    }

}
