package com.garrevio.songtv;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.IBinder;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.widget.VideoView;

import com.garnolor.ecode.baselib.utils.SPUtils;
import com.garrevio.songtv.bean.QrcodeLoginBean;
import com.garrevio.songtv.core.MyApplication;
import com.garrevio.songtv.dao.QrcodeLoginDao;
import com.garrevio.songtv.stats.SongApi;
import com.garrevio.songtv.stub.ActivityHost;
import com.garrevio.songtv.stub.DomyCashPayActivity;
import com.garrevio.songtv.stub.SongServer;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.shadows.ShadowViewRootImpl;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

/**
 * The TV box around the app, for the tests and the start: the song server stand-in with SongApi
 * pointed at it, the channel in the installed package's meta-data, the DomyTv cash-pay app, the
 * network, the permissions the user allowed, a screen out of touch mode drawing a frame every 16 ms,
 * the remote control, the video player, and the task's Activities ({@link ActivityHost}).
 */
public class TvBox {

    public static final String DOMY_PARTNER_ID = "YOUR_DOMY_PARTNER_ID";
    public static final String DOMY_SIGN_KEY = "YOUR_DOMY_SIGN_KEY";
    /** The start video's length as the device's player reports it */
    public static final int START_VIDEO_MS = 3000;

    public final Application app = RuntimeEnvironment.getApplication();
    public final SongServer server;
    public final ActivityHost activities = new ActivityHost();

    public TvBox(String channel) throws Exception {
        // The server runs before its address is handed to SongApi through the property.
        server = new SongServer().start();
        System.setProperty("songtv.api.url", server.url());
        setChannel(channel);
        DomyCashPayActivity.install(app, DOMY_PARTNER_ID, DOMY_SIGN_KEY);
        // Granted up front, so the start finds them allowed; a test can still deny one afterwards.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.GET_ACCOUNTS, Manifest.permission.READ_PHONE_STATE);
        // Out of touch mode, as a box driven by a remote is, so focus behaves as with D-pad keys.
        ShadowInstrumentation.getInstrumentation().setInTouchMode(false);
        // the display draws a frame every 16 ms, as the box's screen does (not at once on every request)
        ShadowChoreographer.setPaused(true);
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16));
        // A static flag, so every new box starts with the SDK not ready.
        PayManager.sdkReady = false;
    }

    @SuppressWarnings("removal")
    public void stop() {
        server.stop();
        // Only our own ExitStopper is removed; any other security manager stays.
        if (System.getSecurityManager() instanceof ExitStopper)
            System.setSecurityManager(null);
    }

    /** TD_CHANNEL_ID as the installed package's meta-data holds it. */
    public void setChannel(String channel) {
        // The installed package info is changed in place, so later reads of the meta-data see the
        // channel.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData.putString("TD_CHANNEL_ID", channel);
    }

    public void setNetwork(boolean connected) {
        ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Connected means an Ethernet network; false leaves no active network at all.
        shadowOf(manager).setActiveNetworkInfo(connected ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_ETHERNET, 0, true, NetworkInfo.State.CONNECTED) : null);
        // Receivers of CONNECTIVITY_ACTION hear of the change, and the frame that follows runs
        // them.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle();
    }

    /** A user as the start leaves it: the server's uid in MyApplication.userId and "myUid". */
    public void startUser() throws InterruptedException {
        // The answer may arrive on another thread; the AtomicReference makes it visible to the
        // polling loop.
        AtomicReference<String> uid = new AtomicReference<>();
        SongApi.quickStart().subscribe(bean -> uid.set(bean.getContent().getUid()));
        waitUntil("quick start", () -> uid.get() != null);
        MyApplication.userId = uid.get();
        SPUtils.put(app, "myUid", uid.get());
    }

    /** The user's client record fetched and saved as the start saves it (after the stand-in changed it). */
    public void saveClient() throws InterruptedException {
        AtomicReference<QrcodeLoginBean> client = new AtomicReference<>();
        SongApi.getClient().subscribe(bean -> client.set(bean.getContent()));
        waitUntil("the client record", () -> client.get() != null);
        new QrcodeLoginDao(app).save(client.get());
    }

    /** Starts the program as the launcher does. */
    public Activity launch() {
        return activities.launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
    }

    /** The launch, then the start video played to its end (MainActivity's first screen). */
    public Activity start() throws Exception {
        Activity main = launch();
        // The start video is given its 3000 ms length, and passing that time completes it and
        // fires MainActivity's completion listener.
        playVideo(main.findViewById(R.id.main_video), START_VIDEO_MS);
        pass(START_VIDEO_MS);
        return main;
    }

    /** Thrown instead of ending the JVM when the app calls System.exit. */
    public static class ExitCalled extends SecurityException {
        /**
         * A SecurityException, the kind checkExit throws to refuse, so it travels out of
         * System.exit to whoever called it.
         */
        ExitCalled(int status) {
            super("System.exit(" + status + ")");
        }
    }

    @SuppressWarnings("removal")
    private static class ExitStopper extends SecurityManager {
        @Override
        public void checkExit(int status) {
            throw new ExitCalled(status);
        }

        @Override
        public void checkPermission(java.security.Permission perm) {
        }
    }

    /** Until stop(), System.exit throws ExitCalled instead of ending the JVM. */
    @SuppressWarnings("removal")
    public static void stopExit() {
        // From Java 18 on, this throws unless the JVM runs with -Djava.security.manager=allow.
        System.setSecurityManager(new ExitStopper());
    }

    public Activity top() {
        return activities.settle();
    }

    /** One press of a remote-control key (down and up) into the focused window, as the device delivers it. */
    public Activity press(int keyCode) {
        // Settled first, so the key goes to the task's current top window.
        activities.settle();
        // Down and up carry the same down time and event time.
        long now = SystemClock.uptimeMillis();
        for (int action : new int[]{KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP}) {
            // Through ViewRootImpl, so the key takes the device's path, including its focus moves
            // for unhandled D-pad keys.
            focusedWindow().getViewRootImpl().dispatchInputEvent(new KeyEvent(now, now, action, keyCode, 0));
            // A frame after each of down and up lets the app's posted work run between them.
            idle();
        }
        return activities.settle();
    }

    /**
     * The window that has the keys: the last shown focusable window of the top Activity above its
     * own (a dialog, a focusable popup) that has been laid out, else the Activity's window; the task
     * as last settled.
     */
    public View focusedWindow() {
        // Throws when the task is empty.
        View activityWindow = activities.top().getWindow().getDecorView();
        // Dialogs carry the Activity's app token; popups and panels carry its window's token.
        IBinder appToken = ((WindowManager.LayoutParams) activityWindow.getLayoutParams()).token;
        List<View> windows = WindowManagerGlobal.getInstance().getWindowViews();
        // From the last added window backwards, so the newest window on top wins.
        for (int i = windows.size() - 1; i >= 0; i--) {
            View window = windows.get(i);
            WindowManager.LayoutParams params = (WindowManager.LayoutParams) window.getLayoutParams();
            boolean ofTheActivity = params.token == appToken || params.token == activityWindow.getWindowToken();
            if (window != activityWindow && ofTheActivity && window.isShown() && window.getViewRootImpl() != null && (params.flags & WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE) == 0) {
                if (!window.hasWindowFocus()) // shown over the Activity, it takes the window focus
                    ((ShadowViewRootImpl) Shadow.extract(window.getViewRootImpl())).callWindowFocusChanged(true);
                return window;
            }
        }
        return activityWindow;
    }

    /** Display frames run until each window added to the screen has had its first layout (1 s at most). */
    public void layOutWindows() {
        // 60 frames of 16 ms, about one second.
        for (int i = 0; i < 60 && WindowManagerGlobal.getInstance().getWindowViews().stream().anyMatch(window -> window.getViewRootImpl() == null); i++)
            idle();
    }

    /**
     * The device's player plays the video the VideoView was given (the given length): prepared,
     * started when the VideoView was told to play, then completed after its length has passed.
     */
    public MediaPlayer playVideo(VideoView video, int millis) throws Exception {
        String path = shadowOf(video).getVideoPath();
        // The length is tied to this path before the player gets it, so it reports millis as its
        // duration and completes after that time.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(millis, 0));
        MediaPlayer player = new MediaPlayer();
        player.setDataSource(path);
        // The view's completion listener goes on the player, so completion reaches the app as
        // VideoView would deliver it.
        player.setOnCompletionListener(shadowOf(video).getOnCompletionListener());
        player.prepare();
        // The app may tell the view to play inside onPrepared, so the state is read only after
        // this call.
        shadowOf(video).getOnPreparedListener().onPrepared(player);
        if (shadowOf(video).getCurrentVideoState() == ShadowVideoView.START && !player.isPlaying())
            player.start();
        return player;
    }

    /** Lets the app, its server calls and time run until the condition holds (15 s of waiting at most). */
    public void waitUntil(String what, BooleanSupplier condition) throws InterruptedException {
        // Fifteen seconds of real time; each round also advances the main looper by 100 ms.
        long end = System.nanoTime() + 15_000_000_000L;
        while (!condition.getAsBoolean()) {
            if (System.nanoTime() > end)
                fail("timed out waiting for " + what);
            Thread.sleep(10);
            pass(100);
        }
    }

    /** Lets the given time pass on the main thread. */
    public void pass(long millis) {
        // Advancing the clock runs every delayed task that falls due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        activities.settle();
    }

    /** One display frame (16 ms) on the main thread. */
    public static void idle() {
        // This also runs the paused Choreographer's frame.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
    }
}
