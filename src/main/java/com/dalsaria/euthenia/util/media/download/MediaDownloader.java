/*
 * Downloads a URL into memory with HttpURLConnection, and provides the stream-draining helper that
 * the disk cache also uses to load files.
 */
package com.dalsaria.euthenia.util.media.download;

import com.dalsaria.euthenia.util.CloseUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Fetches one media file whole.
 */
public final class MediaDownloader {

    /**
     * The body of a 200 answer, else null.
     */
    public byte[] download(String url, Object tag) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        InputStream in = null;
        try {
            // The 30-second limits make a stalled connect or read end in an IOException instead of
            // blocking the caller indefinitely.
            connection.setConnectTimeout(30000);
            connection.setReadTimeout(30000);
            if (connection.getResponseCode() != 200) {
                return null;
            }
            in = connection.getInputStream();
            return readAll(in);
        } finally {
            CloseUtils.closeQuietly(in);
            connection.disconnect();
        }
    }

    /**
     * Reads to end of stream in 8 KB chunks and holds the whole content in memory. The caller owns
     * the stream and closes it.
     */
    public static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
