/*
 * Caches a device id in memory and in a file under a hidden external-storage directory, tagged
 * with the SDK environment name. create returns a store whose callback gets the id once. When the
 * static cache is filled, this happens at once on the calling thread. Otherwise a single-thread
 * executor runs DeviceIdLoader, which reads the file through readStoredId and parseDeviceId, falls
 * back to fetchMachineId and saves a fetched id with writeDeviceId. notifyResult clears the
 * callback after its first call, so later results are dropped.
 */
package galritix;

import android.os.Environment;
import android.text.TextUtils;

import com.taobao.api.internal.util.a_2;
import com.taobao.api.response.DeActivityMachineidGetResponse;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

public class DeviceIdStore {
    private static final String storageDir = (Environment.getExternalStorageDirectory().getAbsolutePath().toString() + "/.debd/");
    /**
     * Shared by all stores and filled by DeviceIdLoader; once non-empty, new stores answer from it
     * without disk or network access.
     */
    static String cachedDeviceId;
    private DeviceIdCallback callback;
    private ExecutorService executor;
    private boolean ready = false;

    interface DeviceIdCallback {
        void onResult(String str);
    }

    static synchronized DeviceIdStore create(DeviceIdCallback callback) {
        DeviceIdStore store = new DeviceIdStore();
        store.load(callback);
        return store;
    }

    /**
     * Returns "" rather than null when SdkConfig has no token or the response is null;
     * DeviceIdLoader tests the result with TextUtils.isEmpty.
     */
    public static String fetchMachineId() {
        String machineId = "";
        if (SdkConfig.getInstance().hasToken()) {
            DeActivityMachineidGetResponse response = TopServiceAccessor.getInstance().fetchUniqueId();
            if (response != null) {
                return response.getMachineId();
            }
            return machineId;
        }
        return machineId;
    }

    private void load(DeviceIdCallback callback) {
        String deviceId = cachedDeviceId;
        this.callback = callback;
        if (!TextUtils.isEmpty(deviceId)) {
            notifyResult(deviceId);
            return;
        }
        if (this.executor == null) {
            this.executor = Executors.newSingleThreadExecutor();
        }
        this.executor.submit(new DeviceIdLoader(this));
    }

    /**
     * Creates the directory on demand; null means it neither existed nor could be created, and the
     * write or delete is then skipped.
     */
    private static File getStorageFile() {
        File dir = new File(storageDir);
        if (dir.exists()) {
            return new File(dir.getAbsolutePath() + "/debd.sys");
        } else if (dir.mkdirs()) {
            return new File(dir.getAbsolutePath() + "/debd.sys");
        } else {
            return null;
        }
    }

    final synchronized void notifyResult(String deviceId) {
        if (this.callback != null) {
            this.callback.onResult(deviceId);
            this.callback = null;
        }
    }

    private static void deleteStorageFile() {
        File f = getStorageFile();
        if (f != null && f.exists() && f.isFile()) {
            f.delete();
        }
    }

    /**
     * Stores "<envName>_<id>" in the default charset, replacing earlier content, so parseDeviceId
     * can later reject an id saved under another environment.
     */
    static boolean writeDeviceId(String debd) {
        File f = getStorageFile();
        if (f == null) {
            return false;
        }
        String str = SdkConfig.getInstance().getEnvName() + "_" + debd;
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(f);
            fos.write(str.getBytes(), 0, str.getBytes().length);
            fos.flush();
        } catch (FileNotFoundException fnfe) {
            a_2.a(fnfe.toString());
        } catch (IOException ie) {
            a_2.a(ie.toString());
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException ie) {
                    a_2.a(ie.toString());
                }
            }
        }
        return false;
    }

    /**
     * Accepts only "<env>_<id>" with a non-empty env equal to the current environment name and at
     * most two split parts. With env "prod": "prod_A1" gives "A1"; "test_A1" deletes the file and
     * gives null; "prod_A_1" has three parts and gives null without deleting; "prod_" splits to
     * one part, so parts[1] throws and the catch leaves null.
     */
    static String parseDeviceId(String raw) {
        if (!(TextUtils.isEmpty(raw) || raw.indexOf("_") <= 0)) {
            String[] parts = raw.split("_");
            if (parts.length <= 2) {
                try {
                    if (SdkConfig.getInstance().getEnvName().equals(parts[0])) {
                        a_2.a("设备id获取验证成功");
                        return parts[1];
                    }
                    deleteStorageFile();
                    a_2.a("环境变化，重新获取设备id");
                } catch (Exception e) {
                    a_2.a("设备id获取异常 = " + e.toString());
                }
            }
        }
        return null;
    }

    /**
     * Not ready costs a 10 ms sleep before false, which paces DeviceIdLoader's checks; the sleep
     * may throw InterruptedException to the caller.
     */
    final boolean isReady() throws InterruptedException {
        if (this.ready) {
            return true;
        }
        TimeUnit.MILLISECONDS.sleep(10);
        return false;
    }

    /**
     * Reads the whole file in 128-byte chunks and decodes it with the default charset; a missing
     * file or a read error leaves content null, which parseDeviceId turns into null.
     */
    static String readStoredId() {
        String deviceId = null;
        File file = new File(storageDir + "debd.sys");
        if (file.exists()) {
            FileInputStream fis = null;
            ByteArrayOutputStream bo = null;
            String content = null;
            try {
                fis = new FileInputStream(file);
                byte[] b = new byte[128];
                bo = new ByteArrayOutputStream();
                while (true) {
                    int fLen = fis.read(b);
                    if (fLen == -1) {
                        break;
                    }
                    bo.write(b, 0, fLen);
                }
                bo.flush();
                content = new String(bo.toByteArray());
            } catch (FileNotFoundException fnfe) {
                a_2.a(fnfe.toString());
            } catch (IOException ie) {
                a_2.a(ie.toString());
            } finally {
                if (fis != null) {
                    try {
                        fis.close();
                    } catch (IOException ie) {
                        a_2.a(ie.toString());
                    }
                }
                if (bo != null) {
                    try {
                        bo.close();
                    } catch (IOException ioe) {
                        a_2.a(ioe.toString());
                    }
                }
            }
            deviceId = parseDeviceId(content);
        }
        return deviceId;
    }
}
