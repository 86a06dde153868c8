/*
 * Handles the reply to a TopServiceAccessor query for the PVP flag. Every outcome clears the
 * manager's TOP busy flag first, and auth expiry or failure reports onError. A value of exactly
 * "true" goes on to McPvpManager.invokeClearPvpFlag. Any other value, null included, sends the
 * listener to onNormalMode.
 */
package galritix;

import android.text.TextUtils;

import com.de.aligame.core.tv.top.TopServiceAccessor;
import com.de.aligame.mc.pvp.McPvpManager;
import com.taobao.api.internal.util.a_2;

public class PvpQueryCallback implements TopServiceAccessor.QueryValueCallback {
    public PvpQueryCallback(McPvpManager pvpManager) {
        this.pvpManager = pvpManager;
    }

    final McPvpManager pvpManager;

    @Override
    public void onFinish() {
        a_2.d("McPvpManager", "TopServiceAccessor queryValueByKey auth expire");
        McPvpManager.setTopBusy(pvpManager, false);
        McPvpManager.getCallback(pvpManager).onError("Need login and auth");
    }

    @Override
    public void onFailure(String code, String msg) {
        a_2.d("McPvpManager", "TopServiceAccessor queryValueByKey error, code=" + code + ", msg=" + msg);
        McPvpManager.setTopBusy(pvpManager, false);
        McPvpManager.getCallback(pvpManager).onError(msg);
    }

    @Override
    public void onQueried(String key, String value) {
        a_2.c("McPvpManager",
                "TopServiceAccessor queryValueByKey success, key=\"" + key + "\", value=\"" + value + "\"");
        McPvpManager.setTopBusy(pvpManager, false);

        // TextUtils.equals is null-safe and case-sensitive, so "TRUE" or " true" also fall through
        // to normal mode.
        boolean equalTest = TextUtils.equals(value, "true");
        if (equalTest) {
            McPvpManager.invokeClearPvpFlag(pvpManager);
        } else {
            a_2.c("McPvpManager", "pvp flag is not true, normal mode");
            OnPvpActionListener listener = McPvpManager.getCallback(pvpManager);
            listener.onNormalMode();
        }
    }
}
