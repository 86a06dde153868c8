/*
 * Runnable that reports player 2's name to the manager's listener through onPlayerStart.
 * getPlayer2 must already hold a player when it runs.
 */
package galritix;

import com.de.aligame.mc.pvp.McPvpManager;

public class SendPlayerTwoTask implements Runnable {
    public SendPlayerTwoTask(McPvpManager pvpManager) {
        this.pvpManager = pvpManager;
    }

    final McPvpManager pvpManager;

    @Override
    public void run() {
        McPvpManager.getCallback(pvpManager).onPlayerStart(McPvpManager.getPlayer2(pvpManager).getName());
    }
}
