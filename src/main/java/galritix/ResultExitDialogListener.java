/*
 * On the result screen, any button of the give-up dialog closes the page through finishPage. The
 * button id is ignored, and the dialog is not dismissed here.
 */
package galritix;

import android.app.Dialog;

import com.de.aligame.core.ui.common.ResultActivity;

public class ResultExitDialogListener
  implements PayGiveUpDialog.OnDialogButtonListener
{
  final ResultActivity activity;
  
  public ResultExitDialogListener(ResultActivity paramResultActivity)
  {
    this.activity = paramResultActivity;
  }
  
  @Override
  public void onButtonClick(Dialog paramDialog, int paramInt)
  {
    this.activity.finishPage();
  }
}
