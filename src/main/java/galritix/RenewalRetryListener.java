/*
 * Dialog button listener built with an error code and message. Any click passes that pair to the
 * shared renewal listener's onError, when one is set, and then closes the renewal page. The
 * clicked button id is not checked.
 */
package galritix;

import android.app.Dialog;

import com.de.aligame.core.ui.common.RenewalActivity;

public class RenewalRetryListener
  implements PayGiveUpDialog.OnDialogButtonListener
{
  final String code;
  final String message;
  final RenewalActivity activity;
  
  public RenewalRetryListener(RenewalActivity paramRenewalActivity, String paramString1, String paramString2)
  {
    this.activity = paramRenewalActivity;
    this.code = paramString1;
    this.message = paramString2;
  }
  
  @Override
  public void onButtonClick(Dialog paramDialog, int paramInt)
  {
    if (RenewalActivity.getRenewalListener() != null) {
      RenewalActivity.getRenewalListener().onError(this.code, this.message);
    }
    this.activity.finishPage();
  }
}
