/*
 * Plays a list of songs as video on a TV screen. It offers previous and next, three play modes,
 * favourites, download, a reload path after playback errors, and a pause ad for users who are not
 * VIP. onCreate turns the intent's list into songs and a start index; play then asks the server
 * for that song's URL, and the URL handlers start the video. Media and click events from the
 * listeners set in initViews drive the methods below. One Handler runs the progress tick and the
 * bottom bar's 5 second auto-hide, and the application-wide favourites cache in
 * MyApplication.songs is read and updated here.
 */
package com.garrevio.songtv.model.player;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.garnolor.ecode.baselib.utils.LogUtil;
import com.garnolor.ecode.baselib.utils.PathUtil;
import com.garnolor.ecode.baselib.utils.ToastUtil;
import com.garrevio.songtv.R;
import com.garrevio.songtv.bean.BaseBean;
import com.garrevio.songtv.bean.RecentPlayBean;
import com.garrevio.songtv.bean.SongContent;
import com.garrevio.songtv.core.BaseActivity;
import com.garrevio.songtv.core.MyApplication;
import com.garrevio.songtv.dao.RecentPlayDao;
import com.garrevio.songtv.stats.SongApi;
import com.garrevio.songtv.user.LoginState;
import com.garrevio.songtv.weight.PlayerSeekBar;
import com.garrevio.songtv.weight.TvVideoView;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import zlc.season.rxdownload2.RxDownload;
import zlc.season.rxdownload2.entity.b;

/**
 * 播放页：从"list"的第"pos"首开始播放；上一首、下一首、播放模式、收藏、下载，暂停时显示暂停广告；
 * 每播放一首写入最近播放
 */
public class PlayerActivity extends BaseActivity {

    static final String TAG = PlayerActivity.class.getSimpleName();

    // 播放模式
    static final int MODE_LIST = 0; // 列表循环
    static final int MODE_SINGLE = 1; // 单曲循环
    static final int MODE_RANDOM = 2; // 随机播放

    @BindView(R.id.player_root)
    RelativeLayout playerRoot;

    @BindView(R.id.player_video_view)
    TvVideoView videoView;

    @BindView(R.id.player_bottom_status)
    LinearLayout playerBottomStatus;

    @BindView(R.id.player_seek_bar)
    PlayerSeekBar playerSeekBar;

    @BindView(R.id.player_song_name)
    TextView playerSongName;

    @BindView(R.id.player_before)
    ImageView playerBefore;

    @BindView(R.id.player_play_pause)
    ImageView playerPlayPause;

    @BindView(R.id.player_next)
    ImageView playerNext;

    @BindView(R.id.player_play_mode)
    ImageView playerPlayMode;

    @BindView(R.id.player_collect)
    ImageView playerCollect;

    @BindView(R.id.player_play_pause_big)
    ImageView playerPlayPauseBig;

    @BindView(R.id.player_loading)
    LinearLayout loading;

    @BindView(R.id.player_reload)
    Button reload;

    @BindView(R.id.player_pause_ad)
    RelativeLayout playerPauseAD;

    // 去掉空白占位后的歌曲
    ArrayList<SongContent> songs = new ArrayList<>();

    // 当前播放的歌曲在songs中的索引
    int position;

    /**
     * Cycles 0, 1, 2 in onActionClicked; previous, next and onPlayCompletion branch on it.
     */
    int playMode = MODE_LIST;

    // 出错时的播放进度，重新加载后从这里继续
    int errorPosition;

    // 收藏、下载请求所对应的歌曲
    SongContent collectSong;
    SongContent downloadSong;

    private final Random random = new Random();
    /**
     * Holds the API subscriptions made here, so onDestroy can cancel replies that would otherwise
     * reach unbound views.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * The latest song-URL request, kept apart so play can dispose of it before asking for the next
     * song.
     */
    private Disposable songUrlRequest;
    private Unbinder unbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.player);
        unbinder = ButterKnife.bind(this);

        // "pos" counts the blank pads that CategoryActivity puts in "list"; the pads are dropped here.
        int pos = getIntent().getIntExtra("pos", 0);
        List list = (List) getIntent().getSerializableExtra("list");
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i) != null) {
                    // position ends as the index in songs of the last song at or before pos. For
                    // example, list [null, A, null, B, C] with pos 3 gives songs [A, B, C] and
                    // position 1. If pos lands on a pad, the song before it is chosen, or index 0
                    // when there is none.
                    if (i <= pos) {
                        position = songs.size();
                    }
                    songs.add((SongContent) list.get(i));
                }
            }
        }
        // An empty result, e.g. a missing or all-null list, closes the screen before any view or
        // request is set up.
        if (songs.size() == 0) {
            finishThis();
            return;
        }

        initViews();

        // 收藏还未获取时先获取，用于显示收藏状态
        if (MyApplication.songs == null) {
            // Replies with a non-zero HResult are dropped by the filter, which leaves
            // MyApplication.songs null, so isCollected reports false for every song.
            disposables.add(SongApi.getFavorites()
                    .filter(bean -> bean.getHResult() == 0)
                    .map(bean -> bean.getContent())
                    .subscribe(PlayerListConsumer.create(this), PlayerErrorConsumer.getInstance()));
        }

        // Runs after initViews because play writes to the bound views and needs the video
        // listeners in place.
        play(position);
    }

    private void initViews() {
        videoView.setOnPreparedListener(PlayerPreparedListener.create(this));
        videoView.setOnCompletionListener(PlayerCompletionListener.create(this));
        videoView.setOnErrorListener(PlayerErrorListener.create(this));
        videoView.setOnInfoListener(PlayerInfoListener.create(this));
        videoView.setOnClickListener(PlayerClickListener.create(this));
        videoView.setOnFocusChangeListener(PlayerFocusListener.create(this));
        playerPauseAD.setOnClickListener(PlayerClickListener.create(this));

        playerPlayPauseBig.setOnClickListener(PlayerTopClickListener.create(this));
        playerPlayPauseBig.setOnFocusChangeListener(PlayerTopFocusListener.create(this));

        for (View control : new View[]{playerBefore, playerPlayPause, playerNext}) {
            control.setOnClickListener(PlayerControlClickListener.create(this));
            control.setOnFocusChangeListener(PlayerControlFocusListener.create(this));
        }
        for (View action : new View[]{playerPlayMode, playerCollect}) {
            action.setOnClickListener(PlayerActionClickListener.create(this));
            action.setOnFocusChangeListener(PlayerActionFocusListener.create(this));
        }
        playerSongName.setOnClickListener(PlayerBottomClickListener.create(this));
        playerSongName.setOnFocusChangeListener(PlayerBottomFocusListener.create(this));
        playerSeekBar.setOnClickListener(PlayerBottomClickListener.create(this));
        playerSeekBar.setOnFocusChangeListener(PlayerSeekFocusListener.create(this));
        // fromUser is false for the 500 ms progress tick, so only user moves seek the video; each
        // user move also restarts the bar's hide timer.
        playerSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    videoView.seekTo(progress);
                    showBottomStatus();
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        reload.setOnClickListener(PlayerReloadClickListener.create(this));

        // Sets the icon for the starting mode, list loop.
        updatePlayMode();
        videoView.requestFocus();
    }

    /**
     * 播放songs中的第pos首；VIP歌曲对非VIP用户弹出开通VIP
     */
    void play(int pos) {
        position = pos;
        SongContent song = songs.get(position);
        playerSongName.setText(song.getName());
        updateCollect(isCollected(song));
        // Stops the previous song's progress tick, so the old video does not move the seek bar
        // while the new URL loads.
        handler.removeMessages(1);
        // Cancels a URL reply still pending for the previous song, so that reply cannot start the
        // wrong video.
        if (songUrlRequest != null) {
            songUrlRequest.dispose();
        }
        videoView.stopPlayback();
        playerSeekBar.setProgress(0);
        reload.setVisibility(View.GONE);
        // Any vip value of 1 or more requires a VIP user; playback has already been stopped, so
        // the screen waits on the pay dialog with no video.
        if (song.getVip() >= 1 && !LoginState.isVip(mContext)) {
            loading.setVisibility(View.GONE);
            showPayDialog();
            return;
        }
        loading.setVisibility(View.VISIBLE);
        songUrlRequest = SongApi.getSongUrl(song.getUid())
                .subscribe(PlayerPlayBeanConsumer.create(this), PlayerErrorConsumer.getInstance());
        disposables.add(songUrlRequest);
    }

    void previous() {
        if (playMode == MODE_RANDOM) {
            play(random.nextInt(songs.size()));
        } else {
            // Adding songs.size() keeps the result non-negative: at position 0 of 5 songs this
            // gives (0 - 1 + 5) % 5 = 4, the last song.
            play((position - 1 + songs.size()) % songs.size());
        }
    }

    void next() {
        if (playMode == MODE_RANDOM) {
            // Random mode can pick the current song again.
            play(random.nextInt(songs.size()));
        } else {
            play((position + 1) % songs.size());
        }
    }

    void onPlaySongUrlReceived(BaseBean bean) {
        // On success the video starts and the song at position is saved to recent plays with the
        // current time; otherwise the server's message is shown and the reload button is offered.
        if (bean.getHResult() == 0) {
            videoView.setVideoPath((String) bean.getContent());
            videoView.start();
            showPlaying();
            // 写入最近播放
            new RecentPlayDao(mContext).save(new RecentPlayBean(songs.get(position), System.currentTimeMillis()));
        } else {
            ToastUtil.showSingletonToast(bean.getException());
            showReload();
        }
    }

    /**
     * 重新加载后从出错时的进度继续播放
     */
    void onLoadSongUrlReceived(BaseBean bean) {
        if (bean.getHResult() == 0) {
            videoView.setVideoPath((String) bean.getContent());
            // Seeking before start resumes at the progress saved by onPlayException instead of
            // restarting the song.
            videoView.seekTo(errorPosition);
            videoView.start();
            showPlaying();
            // The reload button was hidden when it was clicked, so focus is moved back to the
            // video.
            videoView.requestFocus();
        } else {
            ToastUtil.showSingletonToast(bean.getException());
            showReload();
        }
    }

    void onInitializePlayer(MediaPlayer mediaPlayer) {
        loading.setVisibility(View.GONE);
        // The duration and the tick's getCurrentPosition are both in milliseconds, so progress
        // maps straight onto the bar.
        playerSeekBar.setMax(mediaPlayer.getDuration());
        // Removing first keeps a single tick loop running, even when prepare fires again, e.g.
        // after a reload.
        handler.removeMessages(1);
        handler.sendEmptyMessage(1);
    }

    void onPlayCompletion(MediaPlayer mediaPlayer) {
        // Single mode replays the same index; list and random modes go through next, which wraps
        // from the last song to the first.
        if (playMode == MODE_SINGLE) {
            play(position);
        } else {
            next();
        }
    }

    boolean onPlayException(MediaPlayer mediaPlayer, int what, int extra) {
        LogUtil.e(TAG, "播放出错：" + what + "," + extra);
        // The seek bar is updated every 500 ms, so the saved resume point can be up to about half
        // a second behind the failure.
        errorPosition = playerSeekBar.getProgress();
        videoView.stopPlayback();
        showReload();
        return true;
    }

    boolean onPlayInfoChanged(MediaPlayer mediaPlayer, int what, int extra) {
        switch (what) {
            case MediaPlayer.MEDIA_INFO_BUFFERING_START:
                loading.setVisibility(View.VISIBLE);
                break;
            case MediaPlayer.MEDIA_INFO_BUFFERING_END:
            case MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:
                loading.setVisibility(View.GONE);
                break;
        }
        return true;
    }

    private void showReload() {
        // Stops the tick so the seek bar keeps its last position while the reload button is shown.
        handler.removeMessages(1);
        loading.setVisibility(View.GONE);
        reload.setVisibility(View.VISIBLE);
        reload.requestFocus();
    }

    void onReloadClicked(View view) {
        reload.setVisibility(View.GONE);
        loading.setVisibility(View.VISIBLE);
        // Asks for the current song's URL again, with a different consumer from the one play uses.
        songUrlRequest = SongApi.getSongUrl(songs.get(position).getUid())
                .subscribe(PlayerLoadBeanConsumer.create(this), PlayerErrorConsumer.getInstance());
        disposables.add(songUrlRequest);
    }

    private void togglePlay() {
        if (videoView.isPlaying()) {
            videoView.pause();
            playerPlayPause.setImageResource(R.mipmap.player_play);
            playerPlayPauseBig.setVisibility(View.VISIBLE);
            // 会员不显示暂停广告
            if (!LoginState.isVip(mContext)) {
                playerPauseAD.setVisibility(View.VISIBLE);
            }
            // The big button takes focus only when the bottom bar is hidden, so a pause from the
            // bar's own button keeps focus in the bar.
            if (playerBottomStatus.getVisibility() != View.VISIBLE) {
                playerPlayPauseBig.requestFocus();
            }
        } else {
            // Read before showPlaying hides the big button, because a hidden button loses its
            // focus; when it had focus, the focus is handed to the video.
            boolean bigFocused = playerPlayPauseBig.hasFocus();
            videoView.start();
            showPlaying();
            if (bigFocused) {
                videoView.requestFocus();
            }
        }
    }

    private void showPlaying() {
        playerPlayPause.setImageResource(R.mipmap.player_pause);
        playerPlayPauseBig.setVisibility(View.GONE);
        playerPauseAD.setVisibility(View.GONE);
    }

    // 画面和暂停广告
    void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.player_video_view:
                togglePlay();
                break;
            case R.id.player_pause_ad:
                playerPauseAD.setVisibility(View.GONE);
                break;
        }
    }

    // 画面中央的大播放键
    void onTopClicked(View view) {
        togglePlay();
    }

    // 底栏的播放控制
    void onPlayClicked(View view) {
        showBottomStatus();
        switch (view.getId()) {
            case R.id.player_before:
                previous();
                break;
            case R.id.player_play_pause:
                togglePlay();
                break;
            case R.id.player_next:
                next();
                break;
        }
    }

    // 底栏的播放模式和收藏
    void onActionClicked(View view) {
        showBottomStatus();
        switch (view.getId()) {
            case R.id.player_play_mode:
                // Cycles list, single, random, then back to list; the toast label is read from
                // R.array.player_modes at the same index.
                playMode = (playMode + 1) % 3;
                updatePlayMode();
                ToastUtil.showSingletonToast(getResources().getStringArray(R.array.player_modes)[playMode]);
                break;
            case R.id.player_collect:
                // The song is kept in collectSong because the reply may arrive after position has
                // changed.
                collectSong = songs.get(position);
                // The request toggles: a song the local cache marks as collected is uncollected,
                // and any other song is collected.
                disposables.add(SongApi.collect(collectSong.getUid(), !isCollected(collectSong))
                        .subscribe(PlayerCollectBeanConsumer.create(this), PlayerErrorConsumer.getInstance()));
                break;
        }
    }

    // 底栏的歌名(下载)和进度条(暂停/继续)
    void onBottomClicked(View view) {
        showBottomStatus();
        switch (view.getId()) {
            case R.id.player_song_name:
                // Kept in downloadSong so the reply names the song that was clicked, even if
                // playback has moved on.
                downloadSong = songs.get(position);
                disposables.add(SongApi.getDownloadUrl(downloadSong.getUid())
                        .subscribe(PlayerDownloadBeanConsumer.create(this), PlayerErrorConsumer.getInstance()));
                break;
            case R.id.player_seek_bar:
                togglePlay();
                break;
        }
    }

    void onCollectClicked(BaseBean bean) {
        if (bean.getHResult() == 0) {
            boolean collected = (Boolean) bean.getContent();
            // 收藏缓存只保存类型为1的歌曲
            if (MyApplication.songs != null) {
                // Every copy is removed before adding, so the uid appears at most once in the
                // cache whichever way the toggle went.
                removeSong(MyApplication.songs, collectSong.getUid());
                if (collected && collectSong.getTypeId() == 1) {
                    MyApplication.songs.add(collectSong);
                }
            }
            // The icon is changed only if the collected song is still the one playing.
            if (collectSong.equals(songs.get(position))) {
                updateCollect(collected);
            }
            ToastUtil.showSingletonToast(collected ? "收藏成功" : "已取消收藏");
        } else {
            ToastUtil.showSingletonToast(bean.getException());
        }
    }

    void onListOfSongsReceived(List list) {
        ArrayList<SongContent> favorites = new ArrayList<>();
        for (Object song : list) {
            // Only typeId 1 songs are cached, the same rule onCollectClicked follows when it adds
            // a song.
            if (((SongContent) song).getTypeId() == 1) {
                favorites.add((SongContent) song);
            }
        }
        // Replaces the application-wide cache, then redraws the collect icon for the current song.
        MyApplication.songs = favorites;
        updateCollect(isCollected(songs.get(position)));
    }

    void onDownloadClicked(BaseBean bean) {
        if (bean.getHResult() == 0) {
            ToastUtil.showSingletonToast("开始下载：" + downloadSong.getName());
            RxDownload.getInstance(mContext)
                    .download((String) bean.getContent(), downloadSong.getName() + ".mp4", PathUtil.getInstance().getDownloadPath().getPath())
                    .subscribe(PlayerDownloadEventConsumer.getInstance(), PlayerErrorConsumer.getInstance());
        } else {
            ToastUtil.showSingletonToast(bean.getException());
        }
    }

    static void onDownloadEvent(b event) {
        switch (event.getFlag()) {
            case b.COMPLETED:
                ToastUtil.showSingletonToast("下载完成");
                break;
            case b.FAILED:
                LogUtil.e(TAG, "下载失败：" + event.getError());
                ToastUtil.showSingletonToast("下载失败");
                break;
            default:
                LogUtil.d(TAG, "下载：" + event.getDownloadSize() + "/" + event.getTotalSize());
                break;
        }
    }

    static void onBindCallError(Object error) {
        LogUtil.e(TAG, String.valueOf(error));
        ToastUtil.showImageToast(R.mipmap.toast_error);
    }

    void onViewFocus(View view, boolean hasFocus) {
        // 焦点回到画面时收起底栏
        if (hasFocus) {
            hideBottomStatus();
        }
    }

    void onTopFocus(View view, boolean hasFocus) {
        scaleOnFocus(view, hasFocus);
    }

    void onPlayFocus(View view, boolean hasFocus) {
        if (hasFocus) {
            showBottomStatus();
        }
        scaleOnFocus(view, hasFocus);
    }

    void onActionFocus(View view, boolean hasFocus) {
        if (hasFocus) {
            showBottomStatus();
        }
        scaleOnFocus(view, hasFocus);
    }

    void onBottomFocus(View view, boolean hasFocus) {
        if (hasFocus) {
            showBottomStatus();
        }
    }

    void onSeekFocus(View view, boolean hasFocus) {
        if (hasFocus) {
            showBottomStatus();
        }
    }

    private void scaleOnFocus(View view, boolean hasFocus) {
        if (hasFocus) {
            view.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.anim_scale_start));
        } else {
            view.clearAnimation();
        }
    }

    private void showBottomStatus() {
        playerBottomStatus.setVisibility(View.VISIBLE);
        handler.removeMessages(0);
        // Every show restarts the 5 second timer, so the bar hides 5 s after the last interaction
        // with it.
        handler.sendEmptyMessageDelayed(0, 5000);
    }

    private void hideBottomStatus() {
        handler.removeMessages(0);
        // Focus is moved to the video first, so it is not left on a view that is about to
        // disappear.
        if (playerBottomStatus.hasFocus()) {
            videoView.requestFocus();
        }
        playerBottomStatus.setVisibility(View.GONE);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_UP:
            case KeyEvent.KEYCODE_DPAD_DOWN:
            case KeyEvent.KEYCODE_MENU:
                // 底栏收起时按上下键或菜单键打开底栏
                if (playerBottomStatus.getVisibility() != View.VISIBLE) {
                    showBottomStatus();
                    playerPlayPause.requestFocus();
                    return true;
                }
                break;
            case KeyEvent.KEYCODE_BACK:
                // Back first closes an open bar; only the next Back reaches super.
                if (playerBottomStatus.getVisibility() == View.VISIBLE) {
                    hideBottomStatus();
                    return true;
                }
                break;
        }
        // Up, Down and Menu with the bar open fall through here, so normal focus movement applies.
        return super.onKeyDown(keyCode, event);
    }

    private boolean isCollected(SongContent song) {
        if (MyApplication.songs != null) {
            for (SongContent favorite : MyApplication.songs) {
                // Matches by uid, not by object identity, and reports false while the cache is
                // null.
                if (favorite.getUid().equals(song.getUid())) {
                    return true;
                }
            }
        }
        return false;
    }

    private static void removeSong(List<SongContent> list, String uid) {
        // Walking backwards means remove(i) never shifts an index that has not been visited yet.
        for (int i = list.size() - 1; i >= 0; i--) {
            if (list.get(i).getUid().equals(uid)) {
                list.remove(i);
            }
        }
    }

    private void updateCollect(boolean collected) {
        playerCollect.setImageResource(collected ? R.mipmap.player_collected : R.mipmap.player_collect);
    }

    private void updatePlayMode() {
        switch (playMode) {
            case MODE_LIST:
                playerPlayMode.setImageResource(R.mipmap.player_mode_list);
                break;
            case MODE_SINGLE:
                playerPlayMode.setImageResource(R.mipmap.player_mode_single);
                break;
            case MODE_RANDOM:
                playerPlayMode.setImageResource(R.mipmap.player_mode_random);
                break;
        }
    }

    /**
     * Message 0 hides the bottom bar; message 1 moves the seek bar with the playback and repeats
     * every 500 ms.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    hideBottomStatus();
                    break;
                case 1:
                    playerSeekBar.setProgress(videoView.getCurrentPosition());
                    sendEmptyMessageDelayed(1, 500);
                    break;
            }
            super.handleMessage(msg);
        }
    };

    @Override
    protected void onDestroy() {
        // Clears both messages, so neither the tick nor the hide timer runs after the views are
        // unbound.
        handler.removeCallbacksAndMessages(null);
        disposables.dispose();
        if (unbinder != null) {
            videoView.stopPlayback();
            unbinder.unbind();
        }
        super.onDestroy();
    }
}
