/*
 * Background task that resolves the device id for a DeviceIdStore. It tries the stored file first,
 * then the remote machine-id lookup, and delivers the id, or null when both are empty; only a
 * fetched id is written back to the file.
 */
package galritix;

import android.text.TextUtils;

class DeviceIdLoader implements Runnable {
    final DeviceIdStore owner;

    DeviceIdLoader(DeviceIdStore owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        try {
            // isReady sleeps 10 ms when not ready; any exception, including an interrupt from that
            // sleep, ends in notifyResult(null).
            if (!this.owner.isReady()) {
                DeviceIdStore.cachedDeviceId = DeviceIdStore.readStoredId();
                if (TextUtils.isEmpty(DeviceIdStore.cachedDeviceId)) {
                    if (this.owner.isReady()) {
                        this.owner.notifyResult(null);
                        return;
                    }
                    DeviceIdStore.cachedDeviceId = DeviceIdStore.fetchMachineId();
                    if (TextUtils.isEmpty(DeviceIdStore.cachedDeviceId)) {
                        this.owner.notifyResult(null);
                        return;
                    }
                    // The callback gets the id before the file write, so it does not wait on disk
                    // I/O.
                    this.owner.notifyResult(DeviceIdStore.cachedDeviceId);
                    DeviceIdStore.writeDeviceId(DeviceIdStore.cachedDeviceId);
                    return;
                }
                this.owner.notifyResult(DeviceIdStore.cachedDeviceId);
            }
        } catch (Exception e) {
            e.printStackTrace();
            this.owner.notifyResult(null);
        }
    }
}
