/*
 * Handles the payment-result broadcast for a ConsumeActivity. It acts only when the taskid extra
 * equals the activity's task id; it then clears the Alipay-launched flag and branches on the
 * result extra. Code 999 and unknown codes report a pay failure. Code 1000 clears the payment
 * flag, hides loading, releases the consume and finishes the activity. Code 1001 requests the
 * consume promotion with the activity's token info.
 */
package galritix;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.de.aligame.core.tv.top.TopServiceAccessor;
import com.de.aligame.core.ui.common.ConsumeActivity;
import com.taobao.api.internal.util.a_2;

public class PaymentResultReceiver
  extends BroadcastReceiver
{
  final ConsumeActivity activity;
  
  public PaymentResultReceiver(ConsumeActivity paramConsumeActivity)
  {
    this.activity = paramConsumeActivity;
  }
  
  @Override
  public void onReceive(Context paramContext, Intent paramIntent)
  {
    String str = paramIntent.getAction();
    a_2.b("AliTVPay", "AliTVPay onReceive action:" + str);
    if ("com.yunos.tv.payment.action.payresult".equals(str))
    {
      // A missing taskid reads as 0, so it matches only an activity whose task id is also 0.
      long l = paramIntent.getLongExtra("taskid", 0L);
      a_2.b("AliTVPay", "AliTVPay onReceive taskId:" + l + ", mTaskId:" + ConsumeActivity.getTaskId(this.activity));
      if (l == ConsumeActivity.getTaskId(this.activity))
      {
        ConsumeActivity.setAlipayLaunched(this.activity, false);
        switch (paramIntent.getIntExtra("result", 0))
        {
        case 999: 
          a_2.b("AliTVPay", "alitvpay, 付款失败:" + paramIntent.getStringExtra("message"));
          ConsumeActivity.notifyPayFailed(this.activity, paramIntent.getStringExtra("message"));
          break;
        case 1000: 
          a_2.b("AliTVPay", "alitvpay, 付款取消:" + paramIntent.getStringExtra("message"));
          ConsumeActivity.setPaymentFlag(this.activity, false);
          this.activity.dismissLoadingDialog();
          a_2.b("consume", "Cancel from 支付宝");
          this.activity.releaseConsume();
          this.activity.finish();
          break;
        case 1001: 
          a_2.b("AliTVPay", "alitvpay, 付款成功:" + paramIntent.getStringExtra("message"));
          // The promotion reply goes to OwnedPromotionCallback, which is built with this receiver.
          TopServiceAccessor.getInstance().getConsumePromotion(ConsumeActivity.getTokenInfo(this.activity), new OwnedPromotionCallback(this));
          break;
        default: 
          a_2.b("AliTVPay", "alitvpay, 付款失败: 未知原因 ");
          ConsumeActivity.notifyPayFailed(this.activity, "未知原因");
          break;
        }
      }
    }
  }
}
