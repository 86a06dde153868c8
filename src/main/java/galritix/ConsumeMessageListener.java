/*
 * Forwards a confirmed dialog choice to ConsumeActivity as a pay-method press, passing the method
 * id through unchanged.
 */
package galritix;

import com.de.aligame.core.ui.common.ConsumeActivity;

public class ConsumeMessageListener implements ActivityFinisher.DialogButtonListener {
    final ConsumeActivity activity;

    public ConsumeMessageListener(ConsumeActivity activity) {
        this.activity = activity;
    }

    @Override // galritix.ActivityFinisher.DialogButtonListener
    public void onConfirm(String methodId) {
        ConsumeActivity.onPayMethodPressedStatic(this.activity, methodId);
    }
}
