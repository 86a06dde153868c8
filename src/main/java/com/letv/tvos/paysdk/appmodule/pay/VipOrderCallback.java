/*
 * Handles the VIP order request. A failure parses the body as an error model and shows its code
 * and message as a toast. A success stores the reply's callback URL and the chosen sku in the pay
 * parameters and opens the pay home screen with a fade.
 */
package com.letv.tvos.paysdk.appmodule.pay;

import com.google.gson.Gson;
import com.letv.commons.net.RequestHttpCallback;
import com.letv.tvos.paysdk.appmodule.pay.model.GameCenterErrorModel;
import com.letv.tvos.paysdk.appmodule.pay.model.VipOrderModel;

import java.lang.reflect.Type;

final class VipOrderCallback extends RequestHttpCallback {
    final String sku;

    final VipChooseActivity activity;

    VipOrderCallback(VipChooseActivity vipChooseActivity, Type typeToken, String sku) {
        super(typeToken);
    activity = vipChooseActivity;
        this.sku = sku;
    }

    @Override
    public final void onFailure(int httpCode, String result) {
        activity.hideLoading();
        // Unparseable JSON lands in the catch, which logs it and shows a fixed toast.
        try {
            Gson gson = new Gson();
            GameCenterErrorModel errorModel = gson.fromJson(result, GameCenterErrorModel.class);
            if (null != errorModel) {
                activity.showErrorToast(String.valueOf(errorModel.code), errorModel.msg);
            }
        } catch (Exception e) {
            e.printStackTrace();
            activity.showToast("Error：数据获取失败");
        }
    }

    @Override
    public final void responseSuccess(Object result) {
        VipOrderModel orderModel = (VipOrderModel) result;
        activity.hideLoading();
        if (null != orderModel) {
	        // Without pay parameters the URL and sku are not stored, but the pay screen still
	        // opens with the null parameters.
	        if (null != activity.payParams) {
	            activity.payParams.setCallbackUrl(orderModel.backUrl);
	            activity.payParams.setSku(sku);
            }
            PayHomeActivity.a(activity, activity.payParams, activity.payInfo);
            activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }
    }
}
