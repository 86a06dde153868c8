/*
 * Base screen for the app. It keeps a self-reference for inner classes and tracks the network
 * state through a connectivity broadcast registered in onCreate and removed in onDestroy. It also
 * offers a VIP purchase dialog. The pay results come back through the PayCallback methods, or
 * through onActivityResult for two request codes, and a success refetches the user profile and
 * saves it locally.
 */
package com.garrevio.songtv.core;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.garnolor.ecode.baselib.receiver.NetWorkUtil;
import com.garnolor.ecode.baselib.utils.ToastUtil;
import com.garrevio.songtv.PayManager;
import com.garrevio.songtv.R;
import com.garrevio.songtv.bean.BaseBean;
import com.garrevio.songtv.bean.QrcodeLoginBean;
import com.garrevio.songtv.dao.QrcodeLoginDao;
import com.garrevio.songtv.stats.BaseObserver;
import com.garrevio.songtv.stats.SongApi;

/**
 * 页面基类：当前页面、网络状态(随网络变化广播更新)、关闭页面、开通VIP对话框及支付结果
 */
public class BaseActivity extends FragmentActivity implements PayManager.PayCallback {

    /**
     * Lets anonymous classes and lambdas pass this activity without qualifying this.
     */
    protected BaseActivity mContext;

    protected NetWorkUtil.NetWorkState netWorkState;

    private final BroadcastReceiver netWorkReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Runs on each connectivity change and reads the state again instead of parsing the
            // intent.
            netWorkState = NetWorkUtil.checkNetWorkState();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        netWorkState = NetWorkUtil.checkNetWorkState();
        // This broadcast is sticky, so the receiver also runs right after registering. A subclass
        // that skips super.onCreate leaves it unregistered, and onDestroy's unregisterReceiver
        // then throws IllegalArgumentException.
        registerReceiver(netWorkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(netWorkReceiver);
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // DomyTv(6)、DBTv(7)的支付结果不经PayCallback，在这里处理
        if (requestCode == 6 || requestCode == 7) {
            // Any result other than RESULT_OK counts as a cancel, so onFailure is never reached
            // from this path.
            if (resultCode == RESULT_OK) {
                onSuccess();
            } else {
                onCancel();
            }
        }
    }

    public void finishThis() {
        finish();
    }

    /**
     * 开通VIP：选择套餐后由PayManager按渠道支付，成功后重新获取用户资料
     */
    public void showPayDialog() {
        // The id and name arrays are matched by index, so both must list the products in the same
        // order and have the same length.
        final String[] productIds = getResources().getStringArray(R.array.pay_product_ids);
        final String[] productNames = getResources().getStringArray(R.array.pay_product_names);
        new AlertDialog.Builder(this)
                .setTitle(R.string.pay_title)
                .setItems(productNames, (dialog, which) -> PayManager.pay(mContext, productIds[which], productNames[which], this))
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    @Override
    public void onSuccess() {
        // The singleton toast replaces any earlier payment message still on screen.
        ToastUtil.showSingletonToast("支付成功");
        // Fetches the client profile again after payment and saves it through the DAO, which
        // updates the stored record with the same primary key.
        SongApi.getClient().subscribe(new BaseObserver<QrcodeLoginBean>() {
            @Override
            public void onResult(BaseBean<QrcodeLoginBean> bean) {
                new QrcodeLoginDao(mContext).save(bean.getContent());
            }
        });
    }

    @Override
    public void onFailure() {
        ToastUtil.showSingletonToast("支付失败");
    }

    @Override
    public void onCancel() {
        ToastUtil.showSingletonToast("支付已取消");
    }
}
