/*
 * Handles the VIP list request. A failure hides the loading indicator and shows the network error
 * dialog, while a success fills the activity's list view through a new pager adapter.
 */
package com.letv.tvos.paysdk.appmodule.pay;

import com.letv.commons.net.RequestHttpCallback;
import com.letv.tvos.paysdk.appmodule.pay.adapter.VipPagerAdapter;

import java.lang.reflect.Type;
import java.util.List;

final class VipListCallback extends RequestHttpCallback {
    final VipChooseActivity activity;

    VipListCallback(VipChooseActivity vipChooseActivity, Type typeToken) {
        super(typeToken);
        activity = vipChooseActivity;
    }

    @Override
    public final void onFailure(int httpCode, String result) {
        activity.hideLoading();
        activity.showNetworkErrorDialog();
    }

    @Override
    public final void responseSuccess(Object result) {
        List vipModelList = (List) result;
        activity.hideLoading();
        // A null or empty list leaves the list view's existing adapter untouched and shows no
        // error.
        if (vipModelList != null && !vipModelList.isEmpty()) {
            VipPagerAdapter vipAdapter = new VipPagerAdapter(vipModelList, activity);
            activity.vipListView.setAdapter(vipAdapter);
        }
    }
}
