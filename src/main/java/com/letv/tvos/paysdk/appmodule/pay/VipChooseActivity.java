/*
 * Lists VIP plans and turns the chosen one into a VIP order. start puts the pay parameters and the
 * self-start flag into the intent. onCreate reads them back, sets payInfo and calls loadData,
 * which shows loading and asks for the plan list through VipListCallback. When a plan is picked,
 * onVipSelected shows loading and asks for an order for that plan's SKU and amount, using the
 * account from payParams, and hands the SKU to VipOrderCallback. showNetworkErrorDialog offers a
 * reload through NetworkReloadHandler, and showErrorToast shows a message with its code.
 */
package com.letv.tvos.paysdk.appmodule.pay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.letv.commons.net.NetManager;
import com.letv.tvos.paysdk.application.activity.BaseActivity;
import com.letv.tvos.paysdk.application.network.UrlSet;
import com.letv.tvos.paysdk.appmodule.pay.adapter.VipListener;
import com.letv.tvos.paysdk.appmodule.pay.model.BaseParamsModel;
import com.letv.tvos.paysdk.appmodule.pay.model.VipModel;
import com.letv.tvos.paysdk.appmodule.pay.model.VipParamsModel;
import com.letv.tvos.paysdk.utils.ErrorUtils;
import com.letv.tvos.paysdk.utils.ResUtil;
import com.letv.tvos.paysdk.widget.LoadingDialog3;

/**
 * Lists the VIP plans in pages of four; choosing one creates its VIP order and opens the pay
 * centre for it.
 */
public final class VipChooseActivity extends BaseActivity implements VipListener {
    LoadingDialog3 networkErrorDialog;
    ViewPager vipListView;
    BaseParamsModel payParams;
    /** the WanBei status the pay centre gets: self-started when the pay centre asked for VIP */
    String payInfo;

    /**
     * @param selfStart true when the pay centre itself needs the VIP (to open WanBei)
     */
    public static void start(Context context, VipParamsModel params, boolean selfStart) {
        Intent intent = new Intent(context, VipChooseActivity.class);
        intent.putExtra("key_order_params_model", params);
        intent.putExtra("key_is_self_start", selfStart);
        // Starting an activity from a context that is not an Activity needs
        // FLAG_ACTIVITY_NEW_TASK, or startActivity throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResUtil.getLayoutId(this, "activity_vip_choose"));
        this.vipListView = (ViewPager) findViewById(ResUtil.getId(this, "viewPager"));
        // If the activity starts without this extra, this is null and onVipSelected then does
        // nothing.
        this.payParams = (BaseParamsModel) getIntent().getSerializableExtra("key_order_params_model");
        // The flag is kept only as a status string: PayHomeActivity.STATUS_SELF_START when it is
        // set, and null when it is false or missing.
        this.payInfo = getIntent().getBooleanExtra("key_is_self_start", false) ? PayHomeActivity.STATUS_SELF_START : null;
        loadData();
    }

    void loadData() {
        showLoading();
        NetManager.getInstance().doRequest(UrlSet.getVipListUrl(), new VipListCallback(this, new VipListTypeToken(this).getType()));
    }

    void showNetworkErrorDialog() {
        this.networkErrorDialog = new LoadingDialog3(this, new NetworkReloadHandler(this));
        // Dialog.show can throw once the activity's window is gone, so the error is caught and
        // only printed.
        try {
            this.networkErrorDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    void showErrorToast(String code, String msg) {
        // For example, code "500" with an empty msg gives the default failure text plus "(500)". A
        // server message replaces that text, and the code still follows it.
        showToast(ErrorUtils.convertToLocalErrorMessage(code, msg) + "(" + code + ")");
    }

    @Override
    public void onVipFocusChanged(boolean firstTwoOnPage) {
    }

    @Override
    public void onVipSelected(VipModel vipModel) {
        // Returns before showLoading, so ignoring a null plan or missing parameters leaves no
        // loading state behind.
        if (vipModel == null || this.payParams == null) {
            return;
        }
        showLoading();
        // The amount goes through String.valueOf on a double, so a plan costing 30 is sent as
        // "30.0".
        NetManager.getInstance().doRequest(UrlSet.getVipOrderUrl(this, this.payParams.getSSOUidOrMac(), this.payParams.getAccessToken(),
                vipModel.sku, String.valueOf(vipModel.amount)), new VipOrderCallback(this, new VipOrderTypeToken(this).getType(), vipModel.sku));
    }

    @Override
    public void onClickEvent(View v) {
    }
}
