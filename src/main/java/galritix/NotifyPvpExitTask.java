/*
 * Runnable that calls onPvpExit on the listener returned by McPvpManager.getCallback for the given
 * manager.
 */
package galritix;

import com.de.aligame.mc.pvp.McPvpManager;

public class NotifyPvpExitTask implements Runnable {
    public NotifyPvpExitTask(McPvpManager pvpManager) {
        this.pvpManager = pvpManager;
    }

    final McPvpManager pvpManager;

    @Override
    public void run() {
        McPvpManager.getCallback(pvpManager).onPvpExit();
    }
}
