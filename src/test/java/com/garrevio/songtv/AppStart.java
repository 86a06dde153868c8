package com.garrevio.songtv;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.PixelCopy;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import com.dalsaria.euthenia.AdsTestSupport;
import com.de.aligame.stub.YunosAccountStub;
import com.garrevio.songtv.model.home.HomeActivity;
import com.garrevio.songtv.stub.TvResourcesShadow;
import com.letv.tvos.paysdk.stub.PayServer;
import com.letv.tvos.stub.GameCenterStub;
import com.taobao.api.stub.TopGatewayStub;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.shadows.ShadowView;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The program's start, not a test (the normal test run leaves it out):
 * {@code mvn -q test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false -Dchannel=DBTv -Dkeys=RIGHT,RIGHT,CENTER,BACK}.
 * Android's part under Robolectric: the stand-ins running with the addresses pointed at them, the
 * channel in the installed package's meta-data, the launcher intent (MyApplication, MainActivity),
 * the start video played, then the remote keys pressed one by one. After the start and after each
 * key it prints the current Activity, the focused view and the texts on the screen, and saves the
 * screen as target/start-N.png.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = TvResourcesShadow.class, qualifiers = "w960dp-h540dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    /** The console: the test run keeps System.out for its report files. */
    private final PrintStream out = new PrintStream(new FileOutputStream(FileDescriptor.err), true);
    /**
     * The box around the app, made in start() and stopped in its finally block.
     */
    private TvBox box;
    /**
     * Numbers the saved screens from 0; it grows only when a picture is written.
     */
    private int shot;
    /**
     * Toasts already reported, so show() prints a toast only once.
     */
    private int toasts;
    /** The start's songs' length as the device's player reports it */
    private static final int SONG_MS = 5000;
    private MediaPlayer player;
    /**
     * Compared by identity, not equals(), in playVideo().
     */
    private String playerPath;
    /** Whether a song was playing during the last settle() */
    private boolean played;

    @Test
    public void start() throws Exception {
        String channel = System.getProperty("channel", "DBTv");
        // Drawing goes through the views' real draw traversals, which the pictures show() saves
        // rely on.
        ShadowView.setUseRealDrawTraversals(true);
        box = new TvBox(channel);
        // The servers and accounts are ready before the launch, so the start's first calls reach
        // them.
        AdsTestSupport.startServer(box.app);
        TopGatewayStub gateway = TopGatewayStub.get();
        gateway.registerApp("YOUR_ALITV_APP_KEY", "YOUR_ALITV_APP_SECRET");
        YunosAccountStub.install(box.app, gateway, "tester", 800).authorize("YOUR_ALITV_APP_KEY");
        PayServer letvPay = new PayServer();
        // Both pay addresses are set before the launch, together with the game center's install.
        System.setProperty("letv.pay.url", letvPay.url());
        System.setProperty("letv.pay.gc.url", letvPay.url());
        GameCenterStub.install(3014);
        // From here on, a System.exit in the app ends up in the ExitCalled catch below instead of
        // ending the run.
        TvBox.stopExit();
        try {
            Activity main = box.start();
            // As in MainActivityTest: on LeTv the sign-in comes a second after the start video.
            if (channel.equals("LeTv")) {
                box.pass(1000);
                GameCenterStub.signIn(main);
            }
            try {
                // A timeout is printed, not thrown, so the screen reached so far is still shown
                // and saved.
                box.waitUntil("the home screen", () -> box.top() instanceof HomeActivity);
            } catch (AssertionError e) {
                out.println(e.getMessage());
            }
            show("start (" + channel + ")");
            String keys = System.getProperty("keys", "");
            // An empty property means no keys; split on "" would give one empty name, which
            // keyCode() rejects.
            for (String key : keys.isEmpty() ? new String[0] : keys.split(",")) {
                box.press(keyCode(key.trim()));
                settle();
                show(key.trim());
            }
            if (played) {
                // the songs play on, one after another, until the player stops (a minute at most)
                for (int i = 0; i < 60 && played; i++)
                    settle();
                show("the songs' length");
            }
        } catch (TvBox.ExitCalled e) {
            out.println("== the program exited: " + e.getMessage());
        } finally {
            // Runs on any outcome, so the servers stop and System.exit is given back.
            box.stop();
            letvPay.stop();
        }
    }

    private static int keyCode(String name) {
        // The D-pad name is tried first, so RIGHT and CENTER become KEYCODE_DPAD_RIGHT and
        // KEYCODE_DPAD_CENTER, while BACK falls through to KEYCODE_BACK.
        int code = KeyEvent.keyCodeFromString("KEYCODE_DPAD_" + name.toUpperCase());
        if (code == KeyEvent.KEYCODE_UNKNOWN)
            code = KeyEvent.keyCodeFromString("KEYCODE_" + name.toUpperCase());
        if (code == KeyEvent.KEYCODE_UNKNOWN)
            throw new IllegalArgumentException("no key " + name);
        return code;
    }

    /** A second passes for the screen's server calls, animations and video. */
    private void settle() throws Exception {
        // Reset first, so played speaks only of this second.
        played = false;
        // 20 rounds of 50 ms make one second of main-thread time; each 20 ms sleep gives the
        // server threads real time to answer.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(20);
            box.pass(50);
            playVideo();
            played |= player != null;
        }
    }

    /**
     * The device's part for the top screen's VideoView: each address it is given to play goes to
     * the stand-in player (SONG_MS long), which pauses, plays on and stops with the view.
     */
    private void playVideo() throws Exception {
        Activity top = box.activities.top();
        VideoView video = top == null ? null : videoView(top.getWindow().getDecorView());
        String path = video == null ? null : shadowOf(video).getVideoPath();
        int state = video == null ? ShadowVideoView.STOP : shadowOf(video).getCurrentVideoState();
        // each answer's address is a new string, so the same song given again is played again
        if (player != null && (path != playerPath || state == ShadowVideoView.STOP || state == ShadowVideoView.SUSPEND)) {
            player.release();
            player = null;
        }
        // A new address starts a player only once the view is told to play; given while paused, it
        // waits for the next round.
        if (path != null && path != playerPath && state == ShadowVideoView.START) {
            playerPath = path;
            player = box.playVideo(video, SONG_MS);
        } else if (player != null && state == ShadowVideoView.PAUSE && player.isPlaying()) {
            player.pause();
        } else if (player != null && state == ShadowVideoView.START && !player.isPlaying()) {
            player.start();
        }
    }

    /**
     * Depth first in child order; the first VideoView found wins, null when there is none.
     */
    private static VideoView videoView(View view) {
        if (view instanceof VideoView)
            return (VideoView) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            VideoView video = videoView(((ViewGroup) view).getChildAt(i));
            if (video != null)
                return video;
        }
        return null;
    }

    /** What the screen shows once it has settled: texts and picture taken at the same moment. */
    private void show(String step) throws Exception {
        box.pass(400); // the images' fade-ins
        // A dialog added by the last key has its size before it is read and drawn.
        box.layOutWindows();
        Activity top = box.top();
        out.println("== after " + step);
        if (top == null) {
            // The empty task leaves no picture, and the shot number is not used.
            out.println("no Activity (the task is empty)");
            return;
        }
        View root = top.getWindow().getDecorView();
        View window = box.focusedWindow();
        out.println("Activity: " + top.getClass().getName());
        out.println("focused:  " + describe(window.findFocus()));
        List<String> texts = new ArrayList<>();
        texts(root, texts);
        // A dialog's texts follow the Activity's.
        if (window != root)
            texts(window, texts);
        out.println("texts:    " + texts);
        if (ShadowToast.shownToastCount() > toasts)
            out.println("toast:    " + ShadowToast.getTextOfLatestToast());
        toasts = ShadowToast.shownToastCount();
        File png = new File("target/start-" + (shot++) + ".png");
        // At least 1×1, since Bitmap.createBitmap throws for a zero width or height, as a window
        // not yet laid out has.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        copyScreen(top, window, bitmap);
        try (FileOutputStream file = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, file);
        }
        out.println("screen:   " + png.getPath());
    }

    /** What the display composes: the Activity's window, and the window shown over it (a dialog) on top. */
    private void copyScreen(Activity activity, View window, Bitmap bitmap) {
        // The Activity's window goes into the bitmap first, so the other window is drawn over it.
        PixelCopy.request(activity.getWindow(), bitmap, result -> {
        }, new Handler(Looper.getMainLooper()));
        if (window != activity.getWindow().getDecorView()) {
            Canvas screen = new Canvas(bitmap);
            WindowManager.LayoutParams params = (WindowManager.LayoutParams) window.getLayoutParams();
            if ((params.flags & WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0)
                screen.drawColor(Color.argb((int) (params.dimAmount * 255), 0, 0, 0));
            Rect frame = new Rect(); // placed by its gravity, as the window manager places it
            // For example a CENTER window of 400×200 on the 960×540 screen gets the frame's
            // top-left at 280,170.
            Gravity.apply(params.gravity, window.getWidth(), window.getHeight(), new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()),
                    params.x, params.y, frame);
            screen.translate(frame.left, frame.top);
            window.draw(screen);
        }
    }

    private static String describe(View view) {
        if (view == null)
            return "none";
        // The id's entry name is looked up only when the view has an id.
        String id = view.getId() == View.NO_ID ? "" : view.getResources().getResourceEntryName(view.getId());
        return view.getClass().getSimpleName() + (id.isEmpty() ? "" : " #" + id)
                + (view.getContentDescription() == null ? "" : " [" + view.getContentDescription() + "]");
    }

    private static void texts(View view, List<String> texts) {
        // A view that is not visible hides its whole subtree, children included.
        if (view.getVisibility() != View.VISIBLE)
            return;
        // Empty TextViews are left out; an ImageView counts only through its content description,
        // in brackets.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0)
            texts.add(((TextView) view).getText().toString());
        else if (view instanceof ImageView && view.getContentDescription() != null)
            texts.add("[" + view.getContentDescription() + "]");
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                texts(((ViewGroup) view).getChildAt(i), texts);
    }
}
