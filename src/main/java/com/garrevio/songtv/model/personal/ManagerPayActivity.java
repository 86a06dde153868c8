/*
 * Shows whether VIP auto-renewal is on and lets the user turn it off. onCreate draws the state
 * from LoginState's current user. cancelRepay checks that same user before calling the server, and
 * on success saves the returned user and redraws through showUser. Both static handlers cast the
 * clicked view's context to this activity, so they only work on views that belong to it.
 */
package com.garrevio.songtv.model.personal;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.garnolor.ecode.baselib.utils.ToastUtil;
import com.garrevio.songtv.R;
import com.garrevio.songtv.bean.BaseBean;
import com.garrevio.songtv.bean.QrcodeLoginBean;
import com.garrevio.songtv.core.BaseActivity;
import com.garrevio.songtv.dao.QrcodeLoginDao;
import com.garrevio.songtv.stats.BaseObserver;
import com.garrevio.songtv.stats.SongApi;
import com.garrevio.songtv.user.LoginState;

/**
 * 自动续费管理：显示是否已开通自动续费，可关闭
 */
public class ManagerPayActivity extends BaseActivity {

    TextView state;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.managepay);
        state = findViewById(R.id.managepay_state);
        View cancel = findViewById(R.id.managepay_cancel);
        cancel.setOnClickListener(ManagerPayCancelClickListener.getInstance());
        findViewById(R.id.managepay_back).setOnClickListener(ManagerPayBackClickListener.getInstance());
        // Initial focus goes to the cancel button, so the remote's OK key acts on it first.
        cancel.requestFocus();
        showUser(LoginState.getCurrentUser(mContext));
    }

    /**
     * Only a repay value of 1 counts as auto-renewal; a null user or any other value shows the
     * not-enabled text.
     */
    final void showUser(QrcodeLoginBean user) {
        if (user != null && user.getRepay() == 1) {
            state.setText("已开通自动续费，VIP有效期至" + user.getVipTime());
        } else {
            state.setText("未开通自动续费");
        }
    }

    /**
     * 关闭自动续费
     */
    static void cancelRepay(View view) {
        final ManagerPayActivity activity = (ManagerPayActivity) view.getContext();
        QrcodeLoginBean user = LoginState.getCurrentUser(activity);
        // Checked locally, so no request is sent when the stored user is not on auto-renewal.
        if (user == null || user.getRepay() != 1) {
            ToastUtil.showSingletonToast("未开通自动续费");
            return;
        }
        SongApi.cancelRepay().subscribe(new BaseObserver<QrcodeLoginBean>() {
            @Override
            public void onResult(BaseBean<QrcodeLoginBean> bean) {
                // The returned user is both saved and shown, so the stored copy and the on-screen
                // text match the server's reply.
                new QrcodeLoginDao(activity).save(bean.getContent());
                activity.showUser(bean.getContent());
                ToastUtil.showSingletonToast("已关闭自动续费");
            }

            @Override
            public void onError(Throwable e) {
                // Reached for network failures, and through BaseObserver.onNext for replies with a
                // non-zero HResult; calling super keeps the log line.
                super.onError(e);
                ToastUtil.showImageToast(R.mipmap.toast_error);
            }
        });
    }

    /**
     * 返回
     */
    static void onBackClick(View view) {
        ((ManagerPayActivity) view.getContext()).finishThis();
    }
}
