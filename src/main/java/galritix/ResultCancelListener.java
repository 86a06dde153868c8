/*
 * Cancelling the result screen's dialog closes the whole page through finishPage, with no tracking
 * call.
 */
package galritix;

import android.content.DialogInterface;

import com.de.aligame.core.ui.common.ResultActivity;

public class ResultCancelListener
  implements DialogInterface.OnCancelListener
{
  final ResultActivity activity;
  
  public ResultCancelListener(ResultActivity paramResultActivity)
  {
    this.activity = paramResultActivity;
  }
  
  @Override
  public void onCancel(DialogInterface paramDialogInterface)
  {
    this.activity.finishPage();
  }
}
