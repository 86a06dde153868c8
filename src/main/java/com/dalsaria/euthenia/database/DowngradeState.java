package com.dalsaria.euthenia.database;

/**
 * Set once the database has fallen back from the shared external directory to the app's own
 * storage; it stays there for the rest of the process.
 */
public final class DowngradeState {

    /**
     * Volatile so a downgrade made on one worker is seen by every thread.
     */
    private static volatile boolean downgraded;

    private DowngradeState() {
    }

    public static boolean isDowngraded() {
        return downgraded;
    }

    public static void downgrade() {
        downgraded = true;
    }
}
