/*
 * Turns the poller's messages into QR screen updates. 1001 marks the query finished and shows a
 * successful result, 1002 shows a failed result and marks it finished, and 1003 only marks it
 * finished. Other codes are ignored.
 */
package galritix;

import android.os.Handler;
import android.os.Message;

import com.de.aligame.core.ui.common.QRPaymentActivity;

public class QrPaymentHandler
  extends Handler
{
  final QRPaymentActivity activity;
  
  public QrPaymentHandler(QRPaymentActivity paramQRPaymentActivity)
  {
    this.activity = paramQRPaymentActivity;
  }
  
  @Override
  public void handleMessage(Message paramMessage)
  {
    super.handleMessage(paramMessage);
    switch (paramMessage.what)
    {
    case 1001: 
      QRPaymentActivity.setQueryFinished(this.activity, true);
      QRPaymentActivity.showPayResult(this.activity, true);
      break;
    case 1002: 
      QRPaymentActivity.showPayResult(this.activity, false);
      QRPaymentActivity.setQueryFinished(this.activity, true);
      break;
    case 1003: 
      QRPaymentActivity.setQueryFinished(this.activity, true);
      break;
    default: 
      break;
    }
  }
}
