/*
 * Handles the buttons of the QR payment screen's give-up dialog, matching the clicked id against
 * ids looked up by name. Continue only records the click. Give up records it, releases the consume
 * and finishes the activity. Every click, matched or not, dismisses the dialog.
 */
package galritix;

import android.app.Dialog;

import com.de.aligame.core.ui.common.QRPaymentActivity;

public class QrExitDialogListener
  implements PayGiveUpDialog.OnDialogButtonListener
{
  final QRPaymentActivity activity;
  
  public QrExitDialogListener(QRPaymentActivity paramQRPaymentActivity)
  {
    this.activity = paramQRPaymentActivity;
  }
  
  @Override
  public void onButtonClick(Dialog paramDialog, int paramInt)
  {
    if (paramInt == ResourceHelper.getId(this.activity, "ali_de_bd_consume_exit_continue"))
    {
      UtTracker.trackControlClick("continue");
    }
    else if (paramInt == ResourceHelper.getId(this.activity, "ali_de_bd_consume_exit_giveup"))
    {
      UtTracker.trackControlClick("quit");
      this.activity.releaseConsume();
      this.activity.finish();
    }
    paramDialog.dismiss();
  }
}
