package com.garrevio.songtv.model;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Transformation;

import com.garnolor.ecode.baselib.utils.SPUtils;
import com.garrevio.songtv.bean.BaseBean;
import com.garrevio.songtv.core.MyApplication;
import com.garrevio.songtv.dao.QrcodeLoginDao;
import com.garrevio.songtv.stats.SongApi;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import io.reactivex.Observable;

/**
 * The host's part in the screens' tests: the remote control (a key as ViewRootImpl delivers it,
 * moving the focus when no view takes a D-pad key), the frames that run view animations, waiting
 * for the song server's answers, and the sign-in the start does before any screen opens.
 */
public final class TvHost {

    private TvHost() {
    }

    public static void idle() {
        // Runs only the tasks due now; no time passes.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** One display frame (16 ms) passes: layout and drawing when the Choreographer is paused. */
    public static void frame() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
    }

    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        // At most 3000 rounds: at least 30 s of real time and 48 s of looper time.
        for (int i = 0; i < 3000 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            frame();
        }
        // Checked once more, so a condition met on the last round still passes.
        assertTrue("timed out", done.getAsBoolean());
    }

    public static <T> T answer(Observable<T> call) throws InterruptedException {
        AtomicReference<T> result = new AtomicReference<>();
        // The first item ends the wait; later items overwrite it.
        call.subscribe(result::set);
        waitFor(() -> result.get() != null);
        return result.get();
    }

    /** As MainActivity.requestQuickStart: the uid in userId and "myUid", the client record saved. */
    public static String signIn(Application app) throws InterruptedException {
        MyApplication.userId = answer(SongApi.quickStart()).getContent().getUid();
        SPUtils.put(app, "myUid", MyApplication.userId);
        saveClient(app);
        return MyApplication.userId;
    }

    /** Fetches the client record again (after the stand-in changed it) and saves it. */
    public static void saveClient(Application app) throws InterruptedException {
        BaseBean<com.garrevio.songtv.bean.QrcodeLoginBean> client = answer(SongApi.getClient());
        new QrcodeLoginDao(app).save(client.getContent());
    }

    /** One press of a remote key; an unhandled D-pad key moves the focus as ViewRootImpl does. */
    public static void press(Activity activity, int... keyCodes) {
        for (int keyCode : keyCodes) {
            // Only the down event's result decides the focus move.
            boolean handled = activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
            int direction = direction(keyCode);
            View focused = activity.getWindow().getDecorView().findFocus();
            if (!handled && direction != 0 && focused != null) {
                // No view to move to in that direction leaves the focus where it is.
                View next = focused.focusSearch(direction);
                if (next != null)
                    next.requestFocus(direction);
            }
            // The up event is always sent, whether the down was handled or not.
            activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
            frame();
        }
    }

    /**
     * 0 for any key that is not an arrow, which never moves the focus.
     */
    private static int direction(int keyCode) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_LEFT:
                return View.FOCUS_LEFT;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                return View.FOCUS_RIGHT;
            case KeyEvent.KEYCODE_DPAD_UP:
                return View.FOCUS_UP;
            case KeyEvent.KEYCODE_DPAD_DOWN:
                return View.FOCUS_DOWN;
            default:
                return 0;
        }
    }

    /** Runs the frames of the view animations under root to their end, as the display would, then 1 s on. */
    public static void finishAnimations(View root) {
        // One start time for every animation in the tree.
        runAnimations(root, AnimationUtils.currentAnimationTimeMillis());
        // The second after lets work posted at the animations' end run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private static void runAnimations(View view, long now) {
        Animation animation = view.getAnimation();
        if (animation != null && !animation.hasEnded()) {
            if (!animation.isInitialized())
                animation.initialize(view.getWidth(), view.getHeight(), view.getWidth(), view.getHeight());
            Transformation transformation = new Transformation();
            // The first call starts the animation at now; the second falls past its whole length
            // and ends it.
            animation.getTransformation(now, transformation);
            animation.getTransformation(now + animation.computeDurationHint() + 1, transformation);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++)
                runAnimations(group.getChildAt(i), now);
        }
    }
}
