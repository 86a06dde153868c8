/*
 * Runnable that reports player 1's name to the manager's listener through onPlayerStart.
 * getPlayer1 must already hold a player when it runs.
 */
package galritix;

import com.de.aligame.mc.pvp.McPvpManager;

public class SendPlayerOneTask implements Runnable {
    public SendPlayerOneTask(McPvpManager pvpManager) {
        this.pvpManager = pvpManager;
    }

    final McPvpManager pvpManager;

    @Override
    public void run() {
        McPvpManager.getCallback(pvpManager).onPlayerStart(McPvpManager.getPlayer1(pvpManager).getName());
    }
}
