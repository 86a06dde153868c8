/*
 * Handles the reply to a TopServiceAccessor store call in the PVP flow. Each outcome clears the
 * manager's TOP busy flag, and auth expiry and failure go to the listener's onError. A successful
 * store continues with McPvpManager.invokeFetchPlayers.
 */
package galritix;

import com.de.aligame.core.tv.top.TopServiceAccessor;
import com.de.aligame.mc.pvp.McPvpManager;
import com.taobao.api.internal.util.a_2;

public class PvpStoreCallback implements TopServiceAccessor.StoreValueCallback {
    public PvpStoreCallback(McPvpManager pvpManager) {
        this.pvpManager = pvpManager;
    }
    
    final McPvpManager pvpManager;
    
    @Override
    public void onFinish() {
        // As its log shows, onFinish is the auth-expired path here, so it reports a fixed
        // login-needed message instead of a server message.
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
        McPvpManager.invokeFetchPlayers(pvpManager);
    }
}
