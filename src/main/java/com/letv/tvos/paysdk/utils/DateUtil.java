/*
 * Formats epoch milliseconds as yyyy-MM-dd HH:mm:ss in the default time zone, creating a new
 * formatter on each call.
 */
package com.letv.tvos.paysdk.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtil {

    public static String getStringDateFromMilliseconds(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(millis));
    }
}
