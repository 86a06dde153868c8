/*
 * Login listener for the PVP manager. It marks the manager web-busy while a login web view is
 * open, clears the flag on close, and logs the manager's PVP info map on each change.
 */
package galritix;

import com.de.aligame.core.api.PayCallbacks;
import com.de.aligame.mc.pvp.McPvpManager;
import com.taobao.api.internal.util.a_2;

public class WebViewListener implements PayCallbacks.LoginListener {
    public WebViewListener(McPvpManager pvpManager) {
        this.pvpManager = pvpManager;
    }

    final McPvpManager pvpManager;

    @Override
    public void onWebViewOpen() {
        McPvpManager.setWebBusy(pvpManager, true);
        a_2.c("McPvpManager", "webView open, params:" + McPvpManager.getPvpInfoMap(pvpManager));
    }

    @Override
    public void onWebViewClose() {
        McPvpManager.setWebBusy(pvpManager, false);
        a_2.c("McPvpManager", "webView close, params:" + McPvpManager.getPvpInfoMap(pvpManager));
    }
}
