/*
 * Acts on the loan protocol dialog's answer: agreeing starts verification through the activity's
 * loan controller, and declining closes the activity.
 */
package galritix;

import com.de.aligame.core.ui.common.LoanActivity;

public class LoanProtocolListener implements ProtocolDialog.ProtocolListener {
    final LoanActivity activity;

    public LoanProtocolListener(LoanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(boolean isAgree) {
        if (isAgree) {
            LoanActivity.getLoanController(this.activity).startVerification();
        } else {
            this.activity.finish();
        }
    }
}
