/*
 * Cancel listener for the QR payment screen's dialog that only reports a back click to UtTracker;
 * it does not use the stored activity.
 */
package galritix;

import android.content.DialogInterface;

import com.de.aligame.core.ui.common.QRPaymentActivity;

public class QrCancelListener
  implements DialogInterface.OnCancelListener
{
  final QRPaymentActivity activity;
  
  public QrCancelListener(QRPaymentActivity paramQRPaymentActivity)
  {
    this.activity = paramQRPaymentActivity;
  }
  
  @Override
  public void onCancel(DialogInterface paramDialogInterface)
  {
    UtTracker.trackControlClick("back");
  }
}
