/*
 * Hands out two shared handlers, one on the main looper and one on a single background thread.
 * Both catch exceptions thrown by message handling, so a failing task does not crash its looper.
 * Each handler is created on its first request and reused after that.
 */
package galritix;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.taobao.api.internal.util.a_2;

public class HandlerProvider {
    private static SafeHandler mainHandler;
    private static SafeHandler workerHandler;

    // Handler that swallows exceptions thrown while dispatching messages
    public static class SafeHandler extends Handler {
        public SafeHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void dispatchMessage(Message msg) {
            try {
                super.dispatchMessage(msg);
            } catch (Exception e) {
                // Stack traces are printed only when a_2.a() returns true; otherwise the exception
                // is dropped silently. Errors are not caught, because only Exception is.
                if (a_2.a()) {
                    e.printStackTrace();
                }
            }
        }
    }

    public static SafeHandler getHandler(boolean ui) {
        if (ui) {
            if (mainHandler == null) {
                mainHandler = new SafeHandler(Looper.getMainLooper());
            }
            return mainHandler;
        }
        if (workerHandler == null) {
            // The thread is started before getLooper, which waits until the thread's looper is
            // ready.
            HandlerThread thread = new HandlerThread("non-ui thread");
            thread.start();
            workerHandler = new SafeHandler(thread.getLooper());
        }
        return workerHandler;
    }
}
