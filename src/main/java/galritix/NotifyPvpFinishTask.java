/*
 * Runnable that calls onPvpFinish on the listener returned by McPvpManager.getCallback for the
 * given manager.
 */
package galritix;

import com.de.aligame.mc.pvp.McPvpManager;

public class NotifyPvpFinishTask implements Runnable {
    public NotifyPvpFinishTask(McPvpManager pvpManager) {
        this.pvpManager = pvpManager;
    }

    final McPvpManager pvpManager;

    @Override
    public void run() {
        McPvpManager.getCallback(pvpManager).onPvpFinish();
    }
}
