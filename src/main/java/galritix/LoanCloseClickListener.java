/*
 * Closes the LoanActivity when the attached view is clicked; this listener does no other cleanup.
 */
package galritix;

import android.view.View;

import com.de.aligame.core.ui.common.LoanActivity;

public class LoanCloseClickListener implements View.OnClickListener {
    final LoanActivity activity;

    public LoanCloseClickListener(LoanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.finish();
    }
}
