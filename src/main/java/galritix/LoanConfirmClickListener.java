/*
 * On click, hides the pre-open layout and asks the loan controller to show the protocol dialog
 * with the activity's loan listener and charge-origin flag. It then marks the dialog as showing on
 * the activity.
 */
package galritix;

import android.view.View;

import com.de.aligame.core.ui.common.LoanActivity;

public class LoanConfirmClickListener implements View.OnClickListener {
    final LoanActivity activity;

    public LoanConfirmClickListener(LoanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        LoanActivity.getPreOpenLayout(this.activity).setVisibility(View.GONE);
        LoanActivity.getLoanController(this.activity).showProtocolDialog(LoanActivity.getLoanListener(this.activity), this.activity, LoanActivity.isFromCharge(this.activity));
        LoanActivity.setDialogShowing(this.activity, true);
    }
}
