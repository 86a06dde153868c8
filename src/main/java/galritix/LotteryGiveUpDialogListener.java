/*
 * Handles the buttons of the give-up dialog on a lottery result screen. The give-up button reports
 * the award to the activity's callback with result code 2 and closes the activity. Any other
 * button, including continue, only dismisses the dialog.
 */
package galritix;

import android.app.Dialog;

import com.de.aligame.core.api.PayCallbacks;
import com.de.aligame.core.ui.common.LotteryResultActivity;

public class LotteryGiveUpDialogListener implements PayGiveUpDialog.OnDialogButtonListener {
    final LotteryResultActivity activity;

    public LotteryGiveUpDialogListener(LotteryResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onButtonClick(Dialog dialog, int id) {
        if (id != ResourceHelper.getId(this.activity, "ali_de_bd_consume_exit_continue") && id == ResourceHelper.getId(this.activity, "ali_de_bd_consume_exit_giveup")) {
            LotteryResultActivity.getCallback().onAwardResult(new PayCallbacks.AwardInfo(LotteryResultActivity.getLuckyDrawResponse(this.activity).getAwardVO()), LotteryResultActivity.getLuckyDrawResponse(this.activity).getAccessAmount(), LotteryResultActivity.getLuckyDrawResponse(this.activity).getIsLucky(), LotteryResultActivity.getLuckyDrawResponse(this.activity).getTotalAmount(), 2);
            this.activity.finish();
        }
        // The dialog is dismissed on every click, after finish on the give-up path.
        dialog.dismiss();
    }
}
