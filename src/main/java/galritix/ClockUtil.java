/*
 * Returns wall-clock millis in mode 0, otherwise elapsed realtime since boot plus a stored server
 * offset.
 */
package galritix;

import android.os.SystemClock;

public class ClockUtil {
    private static int timeMode = 0;
    private static long serverOffset = 0;

    public static long now() {
        if (timeMode == 0) {
            return System.currentTimeMillis();
        }
        return SystemClock.elapsedRealtime() + serverOffset;
    }
}
