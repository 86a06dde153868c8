/*
 * Cancel listener for a dialog on a lottery result screen. Cancelling runs no extra code here, so
 * only the standard dialog cancel takes place.
 */
package galritix;

import android.content.DialogInterface;

import com.de.aligame.core.ui.common.LotteryResultActivity;

public class LotteryCancelListener implements DialogInterface.OnCancelListener {
    final LotteryResultActivity activity;

    public LotteryCancelListener(LotteryResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
    }
}
