/*
 * Computes the start of the current day in the device's default time zone.
 */
package com.dalsaria.euthenia.util;

import java.util.Calendar;

public final class TimeUtil {

    private TimeUtil() {
    }

    /**
     * Today's local midnight in milliseconds.
     */
    public static long getTodayStartTime() {
        // Calendar.getInstance uses the default zone, so the result follows the device's zone: at
        // 15:30 it gives today's 00:00 instant.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }
}
