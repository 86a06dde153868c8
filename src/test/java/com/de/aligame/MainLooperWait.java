package com.de.aligame;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

/** The SDK answers on its own threads and hands back to the main looper: run it until the condition holds (30 s at most). */
public final class MainLooperWait {
    private MainLooperWait() {
    }

    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        waitFor(condition, "none kept");
    }

    /** `events`: what the test's listener saw, shown when the wait times out. */
    public static void waitFor(BooleanSupplier condition, Object events) throws InterruptedException {
        // 3000 passes with a 10 ms sleep each gives at most 30 s, plus idle time.
        for (int i = 0; i < 3000 && !condition.getAsBoolean(); i++) {
            // SDK callbacks posted to the paused main looper only run when it is idled here.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // Checked once more so a timeout fails with the events listed.
        assertTrue("timed out; events " + events, condition.getAsBoolean());
    }
}
