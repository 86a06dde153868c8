/*
 * Acts on the user's answer in the protocol dialog. Agreeing confirms the protocol and tracks
 * "agree"; declining tries to cancel the payment and tracks "back". Both are tracked with the
 * activity's token info.
 */
package galritix;

import com.de.aligame.core.ui.common.ConsumeActivity;

public class ConsumeProtocolListener implements ProtocolDialog.ProtocolListener {
    final ConsumeActivity activity;

    public ConsumeProtocolListener(ConsumeActivity activity) {
        this.activity = activity;
    }

    @Override // galritix.ProtocolDialog.ProtocolListener
    public void onResult(boolean result) {
        if (result) {
            this.activity.onProtocolConfirmed("check_protocol");
            UtTracker.trackProtocolCheck("agree", ConsumeActivity.getTokenInfo(this.activity));
            // The return keeps the decline path below from running after an agreement.
            return;
        }
        this.activity.tryCancelPayment();
        UtTracker.trackProtocolCheck("back", ConsumeActivity.getTokenInfo(this.activity));
    }
}
