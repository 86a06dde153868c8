/*
 * QR-code login screen. loadQrcode asks the server for the code content, draws it as a bitmap and
 * schedules message 0 after POLL_DELAY. Handling that message queries the login result, and
 * onLoginResult either finishes the login or schedules the next poll. An error from the query also
 * schedules another poll. loginDone saves the fetched profile and closes the screen. onDestroy
 * sets destroyed and clears the queue, which ends the chain of polls.
 */
package com.garrevio.songtv.model.personal;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garnolor.ecode.baselib.utils.ToastUtil;
import com.garrevio.songtv.R;
import com.garrevio.songtv.bean.BaseBean;
import com.garrevio.songtv.bean.QrcodeLoginBean;
import com.garrevio.songtv.core.BaseActivity;
import com.garrevio.songtv.dao.QrcodeLoginDao;
import com.garrevio.songtv.stats.BaseObserver;
import com.garrevio.songtv.stats.SongApi;

/**
 * 扫码登录：显示服务器给的二维码，轮询登录结果，登录后保存用户资料并关闭
 */
public class LoginActivity extends BaseActivity {

    /**
     * 轮询间隔
     */
    static final int POLL_DELAY = 2000;

    /**
     * Shows the QR bitmap and draws a focus frame while focused.
     */
    ImageView qrcode;
    /**
     * Clicking it loads a new code; it takes focus first so a remote control starts here.
     */
    TextView refresh;

    /**
     * 0: 查询一次扫码登录结果
     */
    final PollHandler handler = new PollHandler();

    /**
     * onDestroy 之后不再轮询
     */
    boolean destroyed;

    /**
     * Built while the activity is constructed, so its messages run on that thread's looper.
     */
    final class PollHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                // Each poll makes one request. An error schedules the next poll unless the screen
                // is gone, so a network failure does not end polling.
                SongApi.qrcodeLogin().subscribe(LoginResultConsumer.create(this), e -> {
                    if (!destroyed) {
                        sendEmptyMessageDelayed(0, POLL_DELAY);
                    }
                });
            }
        }

        static void onLoginResult(PollHandler handler, BaseBean bean) {
            // An HResult of 0 means the scan was confirmed. Any other value, for example 1,
            // schedules another query 2000 ms later while the screen is alive.
            if (bean.getHResult() == 0) {
                handler.getActivity().loginDone();
            } else if (!handler.getActivity().destroyed) {
                handler.sendEmptyMessageDelayed(0, POLL_DELAY);
            }
        }

        private LoginActivity getActivity() {
            // Gives the static onLoginResult access to the enclosing activity.
            return LoginActivity.this;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login);
        qrcode = findViewById(R.id.login_qrcode);
        refresh = findViewById(R.id.login_refresh);

        qrcode.setOnFocusChangeListener(LoginQrcodeFocusListener.create(this));
        refresh.setOnFocusChangeListener(LoginRefreshFocusListener.create(this));
        refresh.setOnClickListener(LoginRefreshClickListener.create(this));
        findViewById(R.id.login_step_first).setOnFocusChangeListener(LoginStepFirstFocusListener.create(this));
        findViewById(R.id.login_step_second).setOnFocusChangeListener(LoginStepSecondFocusListener.create(this));
        findViewById(R.id.login_step_third).setOnFocusChangeListener(LoginStepThirdFocusListener.create(this));
        // The refresh button starts with focus.
        refresh.requestFocus();

        loadQrcode();
    }

    /**
     * 取得二维码内容并显示，然后开始轮询
     */
    final void loadQrcode() {
        // Drops a pending poll so the new code starts its own timing.
        handler.removeMessages(0);
        SongApi.getLoginQrcode().subscribe(new BaseObserver<String>() {
            @Override
            public void onResult(BaseBean<String> bean) {
                Bitmap bitmap = QrCodeUtil.createQrBitmap(bean.getContent());
                qrcode.setImageBitmap(bitmap);
                // Polling starts only after the code is on screen. On the error path below nothing
                // is scheduled until refresh is clicked.
                handler.sendEmptyMessageDelayed(0, POLL_DELAY);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                ToastUtil.showImageToast(R.mipmap.toast_error);
            }
        });
    }

    /**
     * 已扫码登录：保存新的用户资料后关闭
     */
    final void loginDone() {
        // No poll is scheduled from here, so if fetching the profile fails the screen stays open
        // without polling.
        SongApi.getClient().subscribe(new BaseObserver<QrcodeLoginBean>() {
            @Override
            public void onResult(BaseBean<QrcodeLoginBean> bean) {
                new QrcodeLoginDao(mContext).save(bean.getContent());
                ToastUtil.showSingletonToast("登录成功");
                finishThis();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Set before clearing the queue so that replies from requests still in flight do not
        // schedule new polls.
        destroyed = true;
        // A null token removes every pending message and callback on this handler.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    static void onQrcodeFocusChange(LoginActivity activity, View view, boolean hasFocus) {
        // Background resource 0 clears the frame when focus leaves. The other focus handlers below
        // follow the same rule.
        view.setBackgroundResource(hasFocus ? R.drawable.focus_frame : 0);
    }

    static void onRefreshFocusChange(LoginActivity activity, View view, boolean hasFocus) {
        view.setBackgroundResource(hasFocus ? R.drawable.focus_frame : 0);
    }

    static void onRefreshClick(LoginActivity activity, View view) {
        // Refreshing replaces the code and restarts polling through loadQrcode.
        activity.loadQrcode();
    }

    static void onStepFirstFocusChange(LoginActivity activity, View view, boolean hasFocus) {
        view.setBackgroundResource(hasFocus ? R.drawable.focus_frame : 0);
    }

    static void onStepSecondFocusChange(LoginActivity activity, View view, boolean hasFocus) {
        view.setBackgroundResource(hasFocus ? R.drawable.focus_frame : 0);
    }

    static void onStepThirdFocusChange(LoginActivity activity, View view, boolean hasFocus) {
        view.setBackgroundResource(hasFocus ? R.drawable.focus_frame : 0);
    }
}
