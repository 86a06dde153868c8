/*
 * Streams the HTTP body into a sibling ".part" file, emitting a progress event once at least 64
 * KiB have arrived since the last one, then swaps it in for any existing target by renaming. I/O
 * failures, including a status other than 200, arrive as a FAILED event followed by onComplete.
 */
package zlc.season.rxdownload2;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import zlc.season.rxdownload2.entity.b;

/**
 * Stand-in for RxDownload2 (zlc.season:rxdownload2, served only by jcenter), the part the player
 * calls: download(url, saveName, savePath) fetches url over HTTP into savePath/saveName on an io
 * thread and emits its events (entity.b) on the main thread: STARTED, DOWNLOADING as bytes arrive,
 * then COMPLETED, or FAILED with the error (a partial file is removed).
 */
public class RxDownload {
    private static final int PROGRESS_STEP = 64 * 1024;
    private static RxDownload instance;

    private RxDownload(Context context) {
    }

    public static synchronized RxDownload getInstance(Context context) {
        if (instance == null)
            instance = new RxDownload(context);
        return instance;
    }

    public Observable<b> download(String url, String saveName, String savePath) {
        return Observable.<b>create(emitter -> {
            File file = new File(savePath, saveName);
            File part = new File(savePath, saveName + ".part");
            long done = 0;
            long total = -1;
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                try {
                    if (connection.getResponseCode() != HttpURLConnection.HTTP_OK)
                        throw new IOException("HTTP " + connection.getResponseCode() + " " + url);
                    total = connection.getContentLengthLong();
                    emitter.onNext(new b(b.STARTED, 0, total, null));
                    new File(savePath).mkdirs();
                    try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(part)) {
                        byte[] buffer = new byte[8192];
                        long reported = 0;
                        for (int n; (n = in.read(buffer)) != -1; ) {
                            out.write(buffer, 0, n);
                            done += n;
                            if (done - reported >= PROGRESS_STEP) {
                                reported = done;
                                emitter.onNext(new b(b.DOWNLOADING, done, total, null));
                            }
                        }
                    }
                } finally {
                    connection.disconnect();
                }
                if (file.exists() && !file.delete() || !part.renameTo(file))
                    throw new IOException("cannot save " + file);
                emitter.onNext(new b(b.COMPLETED, done, total, null));
            } catch (IOException e) {
                part.delete();
                emitter.onNext(new b(b.FAILED, done, total, e));
            }
            emitter.onComplete();
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
