/*
 * Handles the reply to a TopServiceAccessor value query that holds the two PVP player names. Each
 * outcome first clears the manager's TOP busy flag. An auth expiry or a failure reports onError. A
 * success splits the value on "_" into player 1 and player 2, then calls
 * McPvpManager.invokeShowPlayer1Start.
 */
package galritix;

import android.text.TextUtils;

import com.de.aligame.core.tv.top.TopServiceAccessor;
import com.de.aligame.mc.pvp.McPvpManager;
import com.taobao.api.internal.util.a_2;

public class PlayerInfoCallback implements TopServiceAccessor.QueryValueCallback {
    public PlayerInfoCallback(McPvpManager pvpManager) {
        this.pvpManager = pvpManager;
    }

    final McPvpManager pvpManager;

    @Override
    public void onFinish() {
        // As its log says, onFinish is this callback's auth-expired path, so it reports a fixed
        // login message rather than a server message.
        a_2.d("McPvpManager", "TopServiceAccessor queryValueByKey auth expire");

        McPvpManager.setTopBusy(pvpManager, false);
        OnPvpActionListener listener = McPvpManager.getCallback(pvpManager);
        listener.onError("Need login and auth");
    }

    @Override
    public void onFailure(String code, String msg) {
        a_2.d("McPvpManager", "TopServiceAccessor queryValueByKey error, code=" + code + ", msg=" + msg);

        McPvpManager.setTopBusy(pvpManager, false);
        OnPvpActionListener listener = McPvpManager.getCallback(pvpManager);
        listener.onError(msg);
    }

    @Override
    public void onQueried(String key, String playerInfo) {
        a_2.c("McPvpManager",
                "TopServiceAccessor queryValueByKey success, key=\"" + key + "\", value=\"" + playerInfo + "\"");

        // The flag is cleared before parsing, so the manager is released whatever the value holds.
        McPvpManager.setTopBusy(pvpManager, false);

        if(playerInfo != null && !TextUtils.equals(playerInfo, "")){
        	// For example, "alice_bob" gives player1 "alice" and player2 "bob", and "a_b_c" keeps
        	// "a" and "b" and drops "c". "alice_" splits to just "alice" because trailing empty
        	// parts are dropped, so it takes the "_" error branch. "_bob" passes with an empty
        	// player 1.
        	String[] playerArray = playerInfo.split("_");
            if (playerArray != null && playerArray.length >= 2) {
                String player1 = playerArray[0];
                String player2 = playerArray[1];
                                
                McPvpManager.setPlayer1(pvpManager, pvpManager.new Player(player1));
                McPvpManager.setPlayer2(pvpManager, pvpManager.new Player(player2));
                
                McPvpManager.invokeShowPlayer1Start(pvpManager);
            }else{
            	OnPvpActionListener listener = McPvpManager.getCallback(pvpManager);
                listener.onError("player info invalid, need \"_\"");
            }
        }else{
        	OnPvpActionListener listener = McPvpManager.getCallback(pvpManager);
            listener.onError("player info is null or empty");
        }
    }
}
