/*
 * Closes resources in finally blocks without letting failures escape.
 */
package com.dalsaria.euthenia.util;

import java.io.Closeable;

public final class CloseUtils {

    private CloseUtils() {
    }

    /**
     * Null is a no-op, so a stream that was never opened may be passed.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception ignored) {
            }
        }
    }
}
