/*
 * Handles the reply to another TopServiceAccessor store call in the PVP flow. Every outcome clears
 * the TOP busy flag, and auth expiry and failure report onError. A successful store continues with
 * McPvpManager.invokePostPvpAction instead of fetching players.
 */
package galritix;

import com.de.aligame.core.tv.top.TopServiceAccessor;
import com.de.aligame.mc.pvp.McPvpManager;
import com.taobao.api.internal.util.a_2;

public class PvpStoreCallbackAlt implements TopServiceAccessor.StoreValueCallback {
    public PvpStoreCallbackAlt(McPvpManager pvpManager) {
        this.pvpManager = pvpManager;
    }

    final McPvpManager pvpManager;

    @Override
    public void onFinish() {
        // As its log shows, onFinish is the auth-expired path here, so the listener gets a fixed
        // login-needed message.
        a_2.d("McPvpManager", "TopServiceAccessor storeValueByKey auth expire");
        McPvpManager.setTopBusy(pvpManager, false);
        OnPvpActionListener listener = McPvpManager.getCallback(pvpManager);
        listener.onError("Need login and auth");
    }

    @Override
    public void onFailure(String code, String msg) {
        a_2.d("McPvpManager", "TopServiceAccessor storeValueByKey error, code=" + code + ", msg=" + msg);
        McPvpManager.setTopBusy(pvpManager, false);
        OnPvpActionListener listener = McPvpManager.getCallback(pvpManager);
        listener.onError(msg);
    }

    @Override
    public void onStored(String key, String value) {
        a_2.c("McPvpManager", "TopServiceAccessor storeValueByKey success, key=\"" + key + "\", value=\"" + value + "\"");
        // The busy flag is cleared before the next step is invoked, so that step starts with the
        // flag already false.
        McPvpManager.setTopBusy(pvpManager, false);
        McPvpManager.invokePostPvpAction(pvpManager);
    }
}
