/*
 * Turns messages posted to this handler into static ConsumeActivity UI steps, keyed by msg.what.
 * Code 1 shows the pay methods or the promotion result, chosen by a Boolean in msg.obj. Code 2
 * reports a pay failure with msg.obj's text, code 3 shows the reward dialog, and other codes are
 * ignored.
 */
package galritix;

import android.os.Handler;
import android.os.Message;

import com.de.aligame.core.ui.common.ConsumeActivity;

public class ConsumeActivityHandler extends Handler {
    final ConsumeActivity activity;

    public ConsumeActivityHandler(ConsumeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        int what = msg.what;
        if (what == 1) {
            // msg.obj must be a non-null Boolean here, or the cast and unboxing throw.
            if ((Boolean) msg.obj) {
                ConsumeActivity.showPayMethods(this.activity);
            } else {
                ConsumeActivity.showPromotionResult(this.activity);
            }
        } else if (what == 2) {
            String errMsg = msg.obj.toString();
            ConsumeActivity.notifyPayFailed(this.activity, errMsg);
        } else if (what == 3) {
            ConsumeActivity.showRewardSuccessDialog(this.activity);
        }
    }
}
