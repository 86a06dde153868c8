/*
 * Runs the startup screen: it plays a bundled start video while the channel's SDK is initialised
 * and a quick-start session is requested, then opens the home screen once that session is stored.
 * The flow is coordinated through the handler. showLoading starts message 0, which polls loginDone
 * once a second. Network, request or client failures post message 1, which offers a reload button.
 * On the "LeTv" channel, message 2 starts the account login. loginDone is the only state shared
 * between the network callbacks, which set it, and the handler poll, which reads it.
 */
package com.garrevio.songtv.model;

import android.Manifest;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.VideoView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalsaria.euthenia.manager.DalsariaAdManager;
import com.dalsaria.euthenia.manager.OnAdDisplayListener;
import com.dalsaria.euthenia.ui.IAdContainer;
import com.de.aligame.api.GalriTix;
import com.garnolor.ecode.baselib.receiver.NetWorkUtil;
import com.garnolor.ecode.baselib.utils.LogUtil;
import com.garnolor.ecode.baselib.utils.PathUtil;
import com.garnolor.ecode.baselib.utils.SPUtils;
import com.garnolor.ecode.baselib.utils.ToastUtil;
import com.garnolor.ecode.baselib.view.LoadingDialog;
import com.garrevio.songtv.PayManager;
import com.garrevio.songtv.R;
import com.garrevio.songtv.bean.BaseBean;
import com.garrevio.songtv.bean.QrcodeLoginBean;
import com.garrevio.songtv.bean.QuickStartBean;
import com.garrevio.songtv.bean.SongContent;
import com.garrevio.songtv.core.BaseActivity;
import com.garrevio.songtv.core.MyApplication;
import com.garrevio.songtv.dao.QrcodeLoginDao;
import com.garrevio.songtv.model.home.HomeActivity;
import com.garrevio.songtv.stats.BaseObserver;
import com.garrevio.songtv.stats.SongApi;
import com.garrevio.songtv.user.LoginState;
import com.letv.tvos.sdk.LetvSdk;
import com.letv.tvos.sdk.account.LoginCallBackListener;
import com.letv.tvos.sdk.account.model.AccountInfo;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.tencent.bugly.crashreport.CrashReport;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.functions.Consumer;

public class MainActivity extends BaseActivity {

    static final String TAG = MainActivity.class.getSimpleName();

    @BindView(R.id.main_video)
    VideoView videoView;
    @BindView(R.id.main_reload)
    Button reload;
    /**
     * Created in onCreate before any path can reach showLoading. Message 0 and message 1 both
     * cancel it.
     */
    LoadingDialog loadingDialog;

    /**
     * Set to true only in requestQuickStart, after the client record is saved. Nothing in this
     * class sets it back to false, so once the home screen has been opened the poll cannot wait
     * again.
     */
    boolean loginDone;

    // 0: wait for login, then open home; 1: show the reload button; 2: LeTv login
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    // With loginDone becoming true 2.5 s after showLoading, the checks run at 1 s
                    // (false, re-post), at 2 s (false, re-post) and at 3 s, which opens
                    // HomeActivity.
                    if (loginDone) {
                        // Playback is stopped before leaving, so the start video does not keep
                        // playing behind the home screen.
                        videoView.stopPlayback();
                        loadingDialog.cancel();
                        startActivity(new Intent(mContext, HomeActivity.class));
                        finishThis();
                    } else {
                        handler.sendEmptyMessageDelayed(0, 1000);
                    }
                    break;
                case 1:
                    // Message 1 follows initSdk finding no network, or a start request that
                    // fails. It swaps the video for a focused reload button so a remote control
                    // can reach it straight away.
                    videoView.setVisibility(View.INVISIBLE);
                    videoView.pause();
                    loadingDialog.cancel();
                    reload.setVisibility(View.VISIBLE);
                    reload.requestFocus();
                    reload.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The network is checked again on each click, so pressing the button
                            // while still offline only shows a toast and keeps the button in
                            // place.
                            if (NetWorkUtil.checkNetWorkState() != NetWorkUtil.NetWorkState.NONE) {
                                ToastUtil.showSingletonToast("正在尝试重新连接");
                                initSdk();
                                // Pending message 0 posts are dropped before showLoading posts a
                                // fresh one, so a retry restarts the poll instead of running a
                                // second poll chain beside an older one.
                                handler.removeMessages(0);
                                showLoading();
                            } else {
                                ToastUtil.showSingletonToast("请检查网络状态后重试");
                            }
                        }
                    });
                    reload.requestLayout();

                    break;
                case 2:
                    // Message 2 is posted only by showLoading, and only for the "LeTv" channel.
                    loginLetv();
                    break;
            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        ButterKnife.bind(this);

        // The splash ad is opened for the "AliTv" and "DBTv" channels, and only for users who are
        // not VIP. "LeTv" and any other channel string skip it.
        switch (PayManager.getChannel()) {
            case "AliTv":
            case "DBTv":
                if (!LoginState.isVip(mContext)) {//会员不显示广告
                    IAdContainer splashAdContainer = DalsariaAdManager.getInstance().createSplashAdContainer(this);
                    // Each callback only logs its event, so ad progress never affects the video,
                    // the SDK start or the login flow.
                    splashAdContainer.setOnAdDisplayListener(new OnAdDisplayListener() {
                        @Override
                        public void onDisplaying() {
                            Log.e(TAG, "onDisplaying");
                        }

                        @Override
                        public void onFailed(Throwable throwable) {
                            Log.e(TAG, "onFailed:" + throwable.toString());
                        }

                        @Override
                        public void onFinished() {
                            Log.e(TAG, "onFinished");
                        }

                        @Override
                        public void onClosed() {
                            Log.e(TAG, "onClosed");
                        }

                        @Override
                        public void onTerminated() {
                            Log.e(TAG, "onTerminated");
                        }

                        @Override
                        public void onSkipped() {
                            Log.e(TAG, "onSkipped");
                        }

                        @Override
                        public void onTriggered() {
                            Log.e(TAG, "onTriggered");
                        }
                    });
                    splashAdContainer.open();
                }
                break;
            case "LeTv":
                break;
        }

        loadingDialog = new LoadingDialog(mContext);

        // From Android M on, storage access must be granted at runtime before the video can be
        // copied to the download path. If it is refused, the video is skipped, while initSdk
        // still runs and the loading wait starts.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            new RxPermissions(mContext).request(android.Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(new Consumer<Boolean>() {
                @Override
                public void accept(Boolean aBoolean) {
                    if (!aBoolean) {
                        ToastUtil.showToast("文件存储权限被拒绝");
                        initSdk();
                        showLoading();
                    } else {
                        copyAndPlayStartVideo();
                    }
                }
            });
        } else {
            copyAndPlayStartVideo();
        }
    }

    /**
     * initSdk runs first, so login proceeds while the video plays. The asset start.mp4 is copied
     * to songStart.mp4 in the download path and played from there. Completion, a playback error or
     * an exception each lead to showLoading.
     */
    final void copyAndPlayStartVideo() {
        initSdk();

        try {
            File video = new File(PathUtil.getInstance().getDownloadPath().getAbsolutePath() + "/songStart.mp4");
            InputStream is = null;
            DataOutputStream out = null;
            try {
                out = new DataOutputStream(new FileOutputStream(video));
                is = getResources().getAssets().open("start.mp4");
                // The file is copied in 1024-byte chunks. A 2500-byte asset is read as 1024, 1024
                // and 452 bytes, and then read returns -1 and the loop ends.
                byte[] buffer = new byte[1024];
                int length;
                while ((length = is.read(buffer)) != -1) {
                    out.write(buffer, 0, length);
                }
            } catch (Exception e) {
                e.printStackTrace();
                CrashReport.postCatchedException(e);
                showLoading();
            } finally {
                // Errors raised while flushing or closing the streams are swallowed, so they never
                // reach the outer catch.
                try {
                    out.flush();
                    is.close();
                    out.close();
                } catch (Exception ignored) {
                }
            }

            videoView.setVideoPath(video.getAbsolutePath());
            videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mp.start();
                }
            });
            videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    LogUtil.e(TAG, "setOnErrorListener");
                    LogUtil.d(TAG, "what:" + what + ", extra:" + extra);

                    // Returning true marks the error as handled. VideoView then neither shows its
                    // own error dialog nor calls the completion listener, which would otherwise
                    // call showLoading a second time.
                    showLoading();
                    return true;
                }
            });
            videoView.setOnInfoListener(new MediaPlayer.OnInfoListener() {
                @Override
                public boolean onInfo(MediaPlayer mp, int what, int extra) {
                    LogUtil.d(TAG, "what:" + what + ",extra:" + extra);
                    boolean flag = false;

                    // Only buffering start and end are reported as handled (true). All other info
                    // codes return false.
                    switch (what) {
                        case MediaPlayer.MEDIA_INFO_BUFFERING_START:
                        case MediaPlayer.MEDIA_INFO_BUFFERING_END:
                            flag = true;
                            break;
                    }

                    return flag;
                }
            });
            videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    showLoading();
                }
            });
            videoView.start();

        } catch (Exception e) {
            e.printStackTrace();
            CrashReport.postCatchedException(e);
            showLoading();
        }
    }

    /**
     * Hides the video, posts a message 0 poll after one second and shows the dialog. Each call
     * posts its own message 0, so it can be reached from completion, errors and the reload button
     * alike.
     */
    final void showLoading() {
        videoView.setVisibility(View.INVISIBLE);
        handler.sendEmptyMessageDelayed(0, 1000);
        loadingDialog.show();
        // On "LeTv", initSdk only starts the SDK. The account login is started here instead,
        // through message 2 one second later, with the video paused first.
        if (PayManager.getChannel().equals("LeTv")) {
            videoView.pause();
            handler.sendEmptyMessageDelayed(2, 1000);
        }
    }

    /**
     * netWorkState is the inherited network state. With no network, an error toast is shown and
     * message 1 (the reload button) is posted after six seconds. Otherwise the branch is chosen by
     * channel. "DomyTv" and "DBTv" request the quick start at once. Channel strings not listed
     * here start nothing.
     */
    final void initSdk() {
        if (netWorkState == NetWorkUtil.NetWorkState.NONE) {
            ToastUtil.showImageToast(R.mipmap.toast_error);
            handler.sendEmptyMessageDelayed(1, 6000);
        } else {
            if (PayManager.getChannel().equals("AliTv")) {
                GalriTix.a(true);
                // In the first listener, the override d marks PayManager.sdkReady, and a(String)
                // shows its text as a toast. In the second listener, each override leads to
                // requestQuickStart, so startup continues whether or not a token is obtained.
                GalriTix.a(mContext, "YOUR_ALITV_APP_KEY", "YOUR_ALITV_APP_SECRET", new com.de.aligame.core.api.b.d() {
                    @Override
                    public void d() {
                        Log.d(TAG, "onInitFinish");
                        PayManager.sdkReady = true;
                        GalriTix.a.b();
                    }

                    @Override
                    public void a(String s) {
                        ToastUtil.showToast(s);
                    }
                }, new com.de.aligame.core.api.b.b_2() {
                    @Override
                    public void a(int i) {
                        Log.d(TAG, "onAuthSucess");
                        // requestQuickStart is called when user info arrives and when the info
                        // request reports an int, so the quick start is never blocked on user
                        // info.
                        GalriTix.a.a(new com.de.aligame.core.api.b.c() {
                            @Override
                            public void a(com.de.aligame.core.api.b.k userInfo) {
                                Log.d(TAG, userInfo.b());
                                Log.d(TAG, "" + userInfo.e());
                                // The token is stored before the quick-start request, so that
                                // request runs with it already set.
                                MyApplication.userToken = userInfo.a();
                                requestQuickStart();
                            }

                            @Override
                            public void a(int i) {
                                requestQuickStart();
                            }
                        });
                    }

                    @Override
                    public void a(int i, String s) {
                        requestQuickStart();
                    }

                    @Override
                    public void d_() {
                        requestQuickStart();
                    }

                    @Override
                    public void c_() {
                        requestQuickStart();
                    }
                });
            } else if (PayManager.getChannel().equals("LeTv")) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // If any of the four permissions is refused, SDK init is skipped and the quick
                    // start runs directly without a token.
                    new RxPermissions(mContext).request(android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.GET_ACCOUNTS,
                            Manifest.permission.READ_PHONE_STATE,
                            Manifest.permission.READ_EXTERNAL_STORAGE).subscribe(new Consumer<Boolean>() {
                        @Override
                        public void accept(Boolean aBoolean) {
                            if (!aBoolean) {
                                requestQuickStart();
                            } else {
                                LetvSdk.getLetvSDk().init(mContext);
                            }
                        }
                    });
                } else {
                    LetvSdk.getLetvSDk().init(mContext);
                }
            } else if (PayManager.getChannel().equals("DomyTv")) {
                requestQuickStart();
            } else if (PayManager.getChannel().equals("DBTv")) {
                requestQuickStart();
            }
        }
    }

    /**
     * Fetches the user id and saves it under "myUid", then stores the client record and loads
     * favorites. loginDone is set only after the client record is written to the database; a
     * failed or refused request shows the reload button instead.
     */
    final void requestQuickStart() {
        SongApi.quickStart().subscribe(new BaseObserver<QuickStartBean>() {
            @Override
            public void onResult(BaseBean<QuickStartBean> bean) {
                // The uid is kept both in memory and in shared preferences under "myUid".
                MyApplication.userId = bean.getContent().getUid();
                SPUtils.put(mContext, "myUid", MyApplication.userId);

                SongApi.getClient().subscribe(new Consumer<BaseBean<QrcodeLoginBean>>() {
                    @Override
                    public void accept(BaseBean<QrcodeLoginBean> qrcodeLoginBeanBaseBean) {
                        if (qrcodeLoginBeanBaseBean.getHResult() == 0) {
                            QrcodeLoginBean content = qrcodeLoginBeanBaseBean.getContent();
                            QrcodeLoginDao qrcodeLoginDao = new QrcodeLoginDao(mContext);
                            // Updating when a row with this Uid already exists, and inserting
                            // otherwise, keeps one stored client record per uid.
                            List<QrcodeLoginBean> list = qrcodeLoginDao.query("Uid", content.getUid());
                            if (list != null && list.size() > 0) {
                                qrcodeLoginDao.update(content);
                            } else {
                                qrcodeLoginDao.insert(content);
                            }
                            SongApi.getFavorites().subscribe(new Consumer<BaseBean<List<SongContent>>>() {
                                @Override
                                public void accept(BaseBean<List<SongContent>> content) {
                                    List<SongContent> cmList = content.getContent();
                                    List<SongContent> mList = new ArrayList<>();
                                    // A null or empty list yields an empty list. Only songs whose
                                    // type id is 1 are kept, so types [1, 2, 1] give two songs.
                                    if (cmList != null && cmList.size() > 0) {
                                        for (SongContent song : cmList) {
                                            if (song.getTypeId() == 1) {
                                                mList.add(song);
                                            }
                                        }
                                    }

                                    // The cast holds because mList is created as an ArrayList.
                                    MyApplication.songs = (ArrayList<SongContent>) mList;
                                }
                            }, Throwable::printStackTrace);
                            // loginDone is set as soon as the favorites request is subscribed, not
                            // when it finishes. Favorites therefore load on their own, and a
                            // failure there only prints a stack trace.
                            loginDone = true;
                        } else {
                            // A nonzero result code from the client request leads to the reload
                            // button rather than marking login as done.
                            handler.sendEmptyMessage(1);
                        }
                    }
                }, e -> handler.sendEmptyMessage(1));
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // After the base observer's handling, any failure of the quick-start request
                // offers the reload button.
                handler.sendEmptyMessage(1);
            }
        });
    }

    /**
     * Every outcome (success, logout or failure) ends in requestQuickStart. Only success first
     * stores the account username as userToken.
     */
    final void loginLetv() {
        LetvSdk.getLetvSDk().login(mContext, new LoginCallBackListener() {
            @Override
            public void onSuccess(Object o) {
                onLoginSuccess((AccountInfo) o);
            }

            @Override
            public void onLogout() {
                requestQuickStart();
            }

            public void onLoginSuccess(AccountInfo accountInfo) {
                MyApplication.userToken = accountInfo.username;
                LogUtil.d(TAG, "乐视用户名" + accountInfo.username);
                requestQuickStart();
            }

            @Override
            public void onFailed(int i, String msg) {
                LogUtil.d(TAG, "onFailed" + i + msg);
                requestQuickStart();
            }
        });
    }

    /**
     * On "LeTv", playback is stopped and the result is forwarded to the SDK, which receives
     * results from its login screen. Other channels only run the base handling.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (PayManager.getChannel().equals("LeTv")) {
            videoView.stopPlayback();
            LetvSdk.getLetvSDk().onActivityResult(requestCode, resultCode, data);
        }
    }
}
