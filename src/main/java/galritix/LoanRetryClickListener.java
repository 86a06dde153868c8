/*
 * On click, hides the pre-open layout and restarts verification directly, without the protocol
 * dialog that the confirm button shows.
 */
package galritix;

import android.view.View;

import com.de.aligame.core.ui.common.LoanActivity;

public class LoanRetryClickListener implements View.OnClickListener {
    final LoanActivity activity;

    public LoanRetryClickListener(LoanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        LoanActivity.getPreOpenLayout(this.activity).setVisibility(View.GONE);
        LoanActivity.getLoanController(this.activity).startVerification();
    }
}
