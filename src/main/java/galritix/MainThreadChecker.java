/*
 * Tells whether the calling thread is the thread of the main Looper. That thread is captured once
 * at class initialisation and compared by identity.
 */
package galritix;

import android.os.Looper;

public class MainThreadChecker {

    private static boolean enabled = false;

    private static final Thread mainThread;

    static {
        mainThread = Looper.getMainLooper().getThread();
    }

    public static boolean isMainThread() {
        return Thread.currentThread() == mainThread;
    }
}
