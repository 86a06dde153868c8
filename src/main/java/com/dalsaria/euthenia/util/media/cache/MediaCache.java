/*
 * Two stores of media bytes keyed by URL share one get/put contract: a size-bounded LRU in memory
 * and one file per URL in a cache subdirectory. get gives null on a miss, and put overwrites an
 * earlier entry. Neither store fetches anything; the disk store reuses MediaDownloader.readAll to
 * load files. The disk store reads the SDK manager's application context on every call, so that
 * context must be set first.
 */
package com.dalsaria.euthenia.util.media.cache;

import android.util.LruCache;

import com.dalsaria.euthenia.core.module.net.request.util.ParamUtils;
import com.dalsaria.euthenia.manager.DalsariaAdManager;
import com.dalsaria.euthenia.util.CloseUtils;
import com.dalsaria.euthenia.util.media.download.MediaDownloader;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Ad media by URL: in memory (4 MB) and on disk in the app's cache directory.
 */
public abstract class MediaCache {

    public static final MediaCache memory = new MediaCache() {
        // sizeOf counts bytes, so the 4 MB limit bounds total data and least recently used entries
        // are evicted first. An array larger than the whole limit is evicted as soon as it is put.
        private final LruCache<String, byte[]> cache = new LruCache<String, byte[]>(4 * 1024 * 1024) {
            @Override
            protected int sizeOf(String key, byte[] value) {
                return value.length;
            }
        };

        @Override
        public byte[] get(String url) {
            return cache.get(url);
        }

        @Override
        public void put(String url, byte[] data) {
            cache.put(url, data);
        }
    };

    public static final MediaCache disk = new MediaCache() {
        private File file(String url) {
            // The directory is created on each call and the mkdirs result is ignored. If creation
            // fails, get reports a miss and put drops its data.
            File dir = new File(DalsariaAdManager.getInstance().getApplicationContext().getCacheDir(), "euthenia_media");
            dir.mkdirs();
            // The file name is ParamUtils.md5 of the URL, the same derivation for get and put.
            return new File(dir, ParamUtils.md5(url));
        }

        @Override
        public byte[] get(String url) {
            File file = file(url);
            // A missing file, or a directory at that path, counts as a miss.
            if (!file.isFile()) {
                return null;
            }
            InputStream in = null;
            try {
                in = new FileInputStream(file);
                return MediaDownloader.readAll(in);
            } catch (IOException e) {
                // A read failure is treated as a miss, not an error.
                return null;
            } finally {
                CloseUtils.closeQuietly(in);
            }
        }

        @Override
        public void put(String url, byte[] data) {
            FileOutputStream out = null;
            try {
                // The file is truncated and rewritten. Errors are dropped, so the caller cannot
                // tell whether the data was stored.
                out = new FileOutputStream(file(url));
                out.write(data);
            } catch (IOException ignored) {
            } finally {
                CloseUtils.closeQuietly(out);
            }
        }
    };

    public abstract byte[] get(String url);

    public abstract void put(String url, byte[] data);
}
