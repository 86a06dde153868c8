package com.garrevio.songtv.stub;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;
import java.util.ArrayDeque;
import java.util.Deque;

/**
 * Stand-in for the part of Android's activity manager that Robolectric leaves to the caller: one
 * task's back stack. An Activity started by the one on top is resolved (by its component, or by the
 * installed packages' intent filters), built and shown over it; one that finished is closed, its
 * result handed to the Activity below when that one started it for a result.
 */
public class ActivityHost {

    private static class Entry {
        final ActivityController<? extends Activity> controller;
        final Intent intent;
        final boolean forResult;

        Entry(ActivityController<? extends Activity> controller, Intent intent, boolean forResult) {
            this.controller = controller;
            this.intent = intent;
            this.forResult = forResult;
        }
    }

    private final Deque<Entry> stack = new ArrayDeque<>();

    /** Starts the Activity the intent resolves to as the bottom of the task. */
    public Activity launch(Intent intent) {
        // On a non-empty stack this goes on top without pausing or stopping the one below, unlike
        // Android.
        stack.push(new Entry(show(build(resolve(intent), intent)), intent, false));
        return top();
    }

    public Activity top() {
        return stack.isEmpty() ? null : stack.peek().controller.get();
    }

    /** Follows what the top Activity did (started another, finished) until it rests; the new top. */
    public Activity settle() {
        idle();
        while (!stack.isEmpty()) {
            Entry top = stack.peek();
            ShadowActivity shadow = shadowOf(top.controller.get());
            Intent next = shadow.getNextStartedActivity();
            Class<? extends Activity> started = next == null ? null : resolve(next);
            if (next != null && started == null) {
                // another app's screen with no stand-in class here: its stand-in answers the request
                continue;
            } else if (next != null) {
                ShadowActivity.IntentForResult forResult = shadow.peekNextStartedActivityForResult();
                boolean isForResult = forResult != null && forResult.intent.filterEquals(next);
                if (isForResult)
                    shadow.getNextStartedActivityForResult();
                top.controller.windowFocusChanged(false).pause();
                // Intent flags and launch modes are not read here, so each start adds a new entry
                // on top, unlike Android, which honours FLAG_ACTIVITY_CLEAR_TOP, singleTop and the
                // like.
                Entry shown = new Entry(show(build(started, next)), next, isForResult);
                if (top.controller.get().isFinishing()) {
                    stack.pop();
                    top.controller.stop().destroy();
                } else {
                    top.controller.stop();
                }
                stack.push(shown);
            } else if (top.controller.get().isFinishing()) {
                stack.pop();
                top.controller.windowFocusChanged(false).pause();
                Entry below = stack.peek();
                if (below != null) {
                    if (top.forResult)
                        shadowOf(below.controller.get()).receiveResult(top.intent, shadowOf(top.controller.get()).getResultCode(),
                                shadowOf(top.controller.get()).getResultIntent());
                    below.controller.restart().resume().windowFocusChanged(true);
                }
                top.controller.stop().destroy();
            } else {
                break;
            }
            idle();
        }
        return top();
    }

    /** The Activity class the intent starts: by its component or the installed intent filters; null when none is in this JVM. */
    private static Class<? extends Activity> resolve(Intent intent) {
        String name;
        if (intent.getComponent() != null) {
            name = intent.getComponent().getClassName();
        } else {
            ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
            if (info == null)
                return null;
            name = info.activityInfo.name;
        }
        try {
            return Class.forName(name).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            return null;
        }
    }

    /** Created, started, resumed and on the screen (its first frame drawn) with the window's focus. */
    private static ActivityController<? extends Activity> show(ActivityController<? extends Activity> controller) {
        controller.setup();
        idle();
        return controller.windowFocusChanged(true);
    }

    private static ActivityController<? extends Activity> build(Class<? extends Activity> activity, Intent intent) {
        if (activity == null)
            throw new IllegalStateException("no Activity answers " + intent);
        return Robolectric.buildActivity(activity, new Intent(intent));
    }

    /** One display frame (16 ms) on the main thread: what is due runs, layout and drawing included. */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
    }
}
