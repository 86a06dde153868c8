/*
 * Cancel listener for the renewal screen's dialog that only reports a back click to UtTracker; it
 * does not use the stored activity.
 */
package galritix;

import android.content.DialogInterface;

import com.de.aligame.core.ui.common.RenewalActivity;

public class RenewalCancelListener
  implements DialogInterface.OnCancelListener
{
  final RenewalActivity activity;
  
  public RenewalCancelListener(RenewalActivity paramRenewalActivity)
  {
    this.activity = paramRenewalActivity;
  }
  
  @Override
  public void onCancel(DialogInterface paramDialogInterface)
  {
    UtTracker.trackControlClick("back");
  }
}
