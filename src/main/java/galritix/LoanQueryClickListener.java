/*
 * On click, asks the activity's loan controller to query again and report to the activity's status
 * listener.
 */
package galritix;

import android.view.View;

import com.de.aligame.core.ui.common.LoanActivity;

public class LoanQueryClickListener implements View.OnClickListener {
    final LoanActivity activity;

    public LoanQueryClickListener(LoanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        LoanActivity.getLoanController(this.activity).query(LoanActivity.getStatusListener(this.activity));
    }
}
