/*
 * Dialog button listener that finishes the QR payment activity on confirm and ignores the string
 * it receives.
 */
package galritix;

import com.de.aligame.core.ui.common.QRPaymentActivity;

public class QrFinishListener
  implements ActivityFinisher.DialogButtonListener
{
  final QRPaymentActivity activity;
  
  public QrFinishListener(QRPaymentActivity paramQRPaymentActivity)
  {
    this.activity = paramQRPaymentActivity;
  }
  
  @Override
  public void onConfirm(String paramString)
  {
    this.activity.finish();
  }
}
