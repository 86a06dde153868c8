package com.dalsaria.euthenia.core.data.net.http.codec;

import android.net.Uri;

/**
 * Monitor links come URL-encoded from the server.
 */
public final class UrlCodec {

    private UrlCodec() {
    }

    public static String decode(String url) {
        // Null stays null, and %XX escapes are decoded as UTF-8.
        return url == null ? null : Uri.decode(url);
    }
}
