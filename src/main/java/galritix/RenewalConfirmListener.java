/*
 * Confirm click on the renewal screen. It tells the shared renewal listener, if one is set, that
 * the result is true, then closes the page through finishPage.
 */
package galritix;

import android.view.View;

import com.de.aligame.core.ui.common.RenewalActivity;

public class RenewalConfirmListener
  implements View.OnClickListener
{
  final RenewalActivity activity;
  
  public RenewalConfirmListener(RenewalActivity paramRenewalActivity)
  {
    this.activity = paramRenewalActivity;
  }
  
  @Override
  public void onClick(View paramView)
  {
    if (RenewalActivity.getRenewalListener() != null) {
      RenewalActivity.getRenewalListener().onResult(true);
    }
    this.activity.finishPage();
  }
}
