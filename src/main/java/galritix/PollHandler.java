/*
 * Drives the wait that LoginManager.init starts when authorization is unsupported, counting
 * attempts in the owner's retryCount.
 */
package galritix;

import android.os.Handler;
import android.os.Message;

import com.de.aligame.core.tv.appconfig.ConfigManager;

class PollHandler extends Handler {
    final LoginManager owner;

    PollHandler(LoginManager owner) {
        this.owner = owner;
    }

    // Re-checks every 500 ms, at most 20 times, before reporting that auth is unsupported.
    @Override
    public void dispatchMessage(Message msg) {
        super.dispatchMessage(msg);
        // Counting the first message posted by init, the error fires on the 21st dispatch, about
        // 10.5 s after init; status 1 ends the wait earlier with the same error.
        if (ConfigManager.getStatus() == 1 || this.owner.retryCount >= 20) {
            this.owner.callback.onInitFinish();
            this.owner.callback.onAuthError(-1009, "设备不支持登录授权");
            return;
        }
        LoginManager loginManager = this.owner;
        loginManager.retryCount++;
        this.owner.handler.sendEmptyMessageDelayed(0, 500);
    }
}
