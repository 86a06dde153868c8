/*
 * Shows the home layout and turns the back key into a two-press exit: a first press records the
 * time and shows a toast, and a second press within 2000 ms exits. On the AliTv and DBTv channels,
 * non-VIP users first get a splash ad container opened, and the exit waits 6000 ms. VIP users and
 * every other channel exit at once. Every exit path posts message 0 to exitHandler, which finishes
 * the activity and ends the process. Keys other than back keep the base class handling.
 */
package com.garrevio.songtv.model.home;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.KeyEvent;

import com.dalsaria.euthenia.manager.DalsariaAdManager;
import com.dalsaria.euthenia.manager.OnAdDisplayListener;
import com.dalsaria.euthenia.ui.IAdContainer;
import com.garnolor.ecode.baselib.utils.LogUtil;
import com.garnolor.ecode.baselib.utils.ToastUtil;
import com.garrevio.songtv.PayManager;
import com.garrevio.songtv.R;
import com.garrevio.songtv.core.BaseActivity;
import com.garrevio.songtv.user.LoginState;

public class HomeActivity extends BaseActivity {
    /**
     * Milliseconds since the epoch of the last first back press; it starts at 0, so the very first
     * press always takes the toast branch.
     */
    private long lastBackPressTime;
    private static final String TAG = HomeActivity.class.getSimpleName();
    
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.home);
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Stays true for back, so the key is consumed and the default back behaviour never runs.
        boolean result = true;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Example: a first press at 10000 stores 10000; a press at 11500 gives 1500 < 2000
                // and exits, while one at 12500 gives 2500, stores the new time and shows the
                // toast again.
                if (System.currentTimeMillis() - lastBackPressTime < 2000) {
                    // getChannel must not return null, since a switch on a null String throws
                    // NullPointerException.
                    String channel = PayManager.getChannel();
                    switch (channel) {
                        case "AliTv":
                        case "DBTv":
                            if (LoginState.isVip(mContext)){
                                exitHandler.sendEmptyMessage(0);
                            } else {
                                //蛋贝退出广告
                                //请求广告，展示结果广告或启动页广告的逻辑，对应的广告请修改开机页广告即可。
                                IAdContainer container = DalsariaAdManager.getInstance().createSplashAdContainer(this);
                                // Every callback only logs, and none of them posts the exit, so
                                // the exit timing comes only from the delayed message below.
                                container.setOnAdDisplayListener(new OnAdDisplayListener() {
                                    @Override public void onDisplaying() {
                                        //广告正在展示的回调，表明广告已经请求成功，并成功的展示在界面上，该回调只回调一次。
                                        Log.e(TAG,"onDisplaying");
                                    }
            
                                    @Override public void onFailed(Throwable throwable) {
                                        //广告请求失败产生的回调，可以通过throwable获取具体信息。
                                        Log.e(TAG,"onFailed:"+throwable.toString());
                                    }
            
                                    @Override public void onFinished() {
                                        //广告播放完成后产生的回调，表明广告播放正常。
                                        Log.e(TAG,"onFinished");
                                    }
            
                                    @Override public void onClosed() {
                                        //广告被关闭时候的回调，表明广告被用户展示期间被关闭。
                                        Log.e(TAG,"onClosed");
                                    }
            
                                    @Override public void onTerminated() {
                                        //广告被终止时的回调，表明广告播放时被其他应用打断。
                                        Log.e(TAG,"onTerminated");
                                    }
            
                                    @Override public void onSkipped() {
                                        //广告在播放期间被直接跳过的回调。
                                        Log.e(TAG,"onSkipped");
                                    }
            
                                    @Override public void onTriggered() {
                                        //在页面事件规则中，广告被触动条件触发后产生的回调。
                                        //该回调在容器被创建后生效，表明在打开容器期间被触发有效。
                                        Log.e(TAG,"onTriggered");
                                    }
                                });
                                //广告加载与逻辑展示
                                container.open();
                                // The exit fires 6000 ms after open(), whether the ad finished,
                                // failed, was skipped or is still showing.
                                exitHandler.sendEmptyMessageDelayed(0, 6000);
                            }
                            break;
                        default:
                            //直接退出
                            exitHandler.sendEmptyMessage(0);
                            break;
                    }
                } else {
                    // Starts the 2000 ms window; the toast asks the user to press back once more
                    // to exit.
                    lastBackPressTime = System.currentTimeMillis();
                    ToastUtil.showSingletonToast("再按一次返回键退出");
                }
                break;
            default:
                // Non-back keys go to the base class, and its result is returned unchanged.
                result = super.onKeyDown(keyCode, event);
                break;
        }
        return result;
    }
    
    /**
     * A Handler built without a Looper uses the one of the constructing thread, here the main
     * thread, so the exit runs on the UI thread even when it is delayed.
     */
    private Handler exitHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only what == 0 is acted on; other messages are ignored.
            switch (msg.what) {
                case 0:
                    mContext.finishThis();
                    // System.exit(0) ends the whole process, so any other activities and any exit
                    // messages still queued go with it.
                    System.exit(0);
                    LogUtil.d(TAG,"finish");
                    break;
            }
        }
    };
}
