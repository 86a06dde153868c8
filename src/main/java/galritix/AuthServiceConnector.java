/*
 * ServiceConnection that passes the bound binder from the Android callbacks to a thread blocked in
 * waitForBinder, and reports connected, disconnected, waiting and timeout states to a
 * ServiceStatusListener. onServiceConnected stores the binder under the lock and wakes waiters.
 * waitForBinder returns the binder and then clears the field, so a later call waits for the next
 * onServiceConnected.
 */
package galritix;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;
import android.os.SystemClock;

import java.util.concurrent.TimeoutException;

public class AuthServiceConnector implements ServiceConnection {
    private static final String TAG = AuthServiceConnector.class.getSimpleName();
    public interface ServiceStatusListener {
        /**
         * Service connection changed.
         * @param binder the connected binder if state == 1, otherwise null
         * @param state 1: connected,
         * 2: disconnected,
         * 3: waiting for the binder took too long,
         * 4: waiting for the binder
         */
        void onConnectionState(IBinder binder, int state);
    }
    private final Object lock = new Object();
    /**
     * Volatile so that the unlocked fast-path read in waitForBinder sees a binder written under
     * the lock.
     */
    private volatile IBinder binder;
    private ServiceStatusListener listener;
    public Throwable lastError;
    private ComponentName componentName;
    private String interfaceDescriptor;

    public AuthServiceConnector(ServiceStatusListener listener){
        this.listener = listener;
    }

    /**
     * @return the binder
     */
    public IBinder waitForBinder(long timeout) throws InterruptedException, TimeoutException {
        try {
            final IBinder localBinder = binder;
            if (localBinder != null) {
                return localBinder;
            }
            synchronized (lock) {
                final long startTime = SystemClock.uptimeMillis();
                // Each pass reports state 4 and waits up to timeout ms, but the elapsed check
                // measures from the start. With timeout 3000, a wakeup at 1000 with no binder
                // waits again, and the check at about 4000 reports state 3 and throws.
                while (binder == null) {
                    listener.onConnectionState(null, 4);
                    // Wait for service connection to change its state
                    lock.wait(timeout);
                    if (SystemClock.uptimeMillis() - startTime > timeout) {
                        listener.onConnectionState(null, 3);
                        throw new TimeoutException();
                    }
                }
                return binder;
            }
        } finally {
            // Runs on every exit, including timeouts and interrupts, so the field is null after
            // any call.
            binder = null;
        }

    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        synchronized (lock) {
            componentName = name;
            binder = service;
            lock.notifyAll();
            listener.onConnectionState(binder, 1);
        }
        try {
            // Read outside the lock and used only by toString; on RemoteException the previous
            // descriptor stays.
            interfaceDescriptor = service.getInterfaceDescriptor();
        } catch (RemoteException e) {
            // Not connected
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        synchronized (lock) {
            listener.onConnectionState(null, 2);
            binder = null;
        }
    }

    @Override
    public String toString() {
        // Before any connection this gives TrackableServiceConnection[null:not connected].
        StringBuilder builder = new StringBuilder();
        builder.append("TrackableServiceConnection");
        builder.append('[');
        builder.append(interfaceDescriptor);
        builder.append(':');
        builder.append(componentName == null ? "not connected" : componentName.flattenToShortString());
        builder.append(']');
        return builder.toString();
    }
}
