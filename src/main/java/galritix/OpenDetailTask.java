/*
 * Runnable that appends the manager's result URL as the url parameter of a fixed detail-page URI
 * and opens it through UiHelper.openUrl. It ignores whether the open succeeded.
 */
package galritix;

import com.de.aligame.mc.pvp.McPvpManager;

public class OpenDetailTask implements Runnable {
    public OpenDetailTask(McPvpManager pvpManager) {
        this.pvpManager = pvpManager;
    }

    final McPvpManager pvpManager;

    @Override
    public void run() {
        String url = "yunos_newactivity://detail?url=" + McPvpManager.getResultUrl(pvpManager);

        UiHelper.openUrl(url);
    }
}
