/*
 * Uncaught-exception hook that records each crash in the event database and then lets the previous
 * handler run. install must be called first, because it stores the existing default handler and
 * puts this one in its place.
 */
package com.letv.tvos.statistics;

import android.content.Context;

import com.letv.tvos.statistics.application.database.EventDatabase;
import com.letv.tvos.statistics.util.Common;
import com.letv.tvos.statistics.util.DeviceUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.UUID;

public final class CrashHandler implements Thread.UncaughtExceptionHandler {

    private Context appContext;

    private Thread.UncaughtExceptionHandler defaultHandler;

    public final void install(Context context) {
        appContext = context;
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    public final void uncaughtException(Thread thread, Throwable throwable) {
        PrintStream printStream = null;
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            printStream = new PrintStream(out);
            throwable.printStackTrace(printStream);
            String msg = out.toString();
            // Adds the hash of a random UUID to the current time in milliseconds to spread out the
            // keys.
            long key = System.currentTimeMillis() + UUID.randomUUID().toString().hashCode();
            EventDatabase.getInstance(appContext).saveThrowable(key, Common.sessionId, DeviceUtil.currentTime(), throwable);
            // In debug mode the stack trace text is also written to a crash file named with the
            // MM-dd-hh-mm-ss time.
            if(StatisticsConfig.debugMode){
                SimpleDateFormat format = new SimpleDateFormat("MM-dd-hh-mm-ss");
                FileOutputStream fileOutputStream = new FileOutputStream(new File("mnt/sdcard/crash" + format.format(new Date(System.currentTimeMillis())) + ".txt"));
                fileOutputStream.write(out.toByteArray());
                fileOutputStream.close();
            }
        }catch (Exception e){
            // Any failure while saving is swallowed after printing the original throwable, so the
            // recording step never replaces the real crash.
            throwable.printStackTrace();
        } finally {
            if(printStream != null){
                printStream.close();
            }
        }
        // Runs after the try in every case and passes the throwable on, so the normal crash
        // handling still happens.
        defaultHandler.uncaughtException(thread, throwable);
    }
}
