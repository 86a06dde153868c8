package zlc.season.rxdownload2.entity;

/**
 * Stand-in for RxDownload2's download event (zlc.season:rxdownload2, served only by jcenter; the
 * player's consumer names the class by its shrunk name "b"): what a download is doing, how far it
 * has got and, when it failed, why.
 */
public class b {
    public static final int STARTED = 1;
    public static final int DOWNLOADING = 2;
    public static final int COMPLETED = 3;
    public static final int FAILED = 4;

    private final int flag;
    private final long downloadSize;
    private final long totalSize;
    private final Throwable error;

    public b(int flag, long downloadSize, long totalSize, Throwable error) {
        this.flag = flag;
        this.downloadSize = downloadSize;
        this.totalSize = totalSize;
        this.error = error;
    }

    public int getFlag() {
        return flag;
    }

    public long getDownloadSize() {
        return downloadSize;
    }

    /** -1 when the server did not say */
    public long getTotalSize() {
        return totalSize;
    }

    public Throwable getError() {
        return error;
    }
}
