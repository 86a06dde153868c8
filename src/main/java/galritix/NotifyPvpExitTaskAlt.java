/*
 * Runnable that calls onPvpExit on the listener McPvpManager.getCallback returns for this manager.
 */
package galritix;

import com.de.aligame.mc.pvp.McPvpManager;

public class NotifyPvpExitTaskAlt implements Runnable {
    public NotifyPvpExitTaskAlt(McPvpManager pvpManager) {
        this.pvpManager = pvpManager;
    }

    final McPvpManager pvpManager;

    @Override
    public void run() {
        McPvpManager.getCallback(pvpManager).onPvpExit();
    }
}
