/*
 * Handles the buttons of the renewal screen's give-up dialog, matching the clicked id against ids
 * looked up by name. Continue only records the click. Give up records it, releases the consume and
 * closes the page through finishPage. Every click, matched or not, dismisses the dialog.
 */
package galritix;

import android.app.Dialog;

import com.de.aligame.core.ui.common.RenewalActivity;

public class RenewalExitDialogListener
  implements PayGiveUpDialog.OnDialogButtonListener
{
  final RenewalActivity activity;
  
  public RenewalExitDialogListener(RenewalActivity paramRenewalActivity)
  {
    this.activity = paramRenewalActivity;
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
      this.activity.finishPage();
    }
    paramDialog.dismiss();
  }
}
