/*
 * Handles the child-lock broadcast for a ConsumeActivity, branching on the resultType extra.
 * Result 100 resumes the payment with the stored pay type, unless that type is null or the Alipay
 * type. Result 101 clears the payment flag and turns the consume view's animation back on. Results
 * 200 and 201 show a short toast and, if a pay was in progress, clear that flag and finish the
 * activity.
 */
package galritix;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.de.aligame.core.tv.tvservice.ConsumeType;
import com.de.aligame.core.ui.common.ConsumeActivity;
import com.taobao.api.internal.util.a_2;

public class ChildLockReceiver
  extends BroadcastReceiver
{
  final ConsumeActivity activity;
  
  public ChildLockReceiver(ConsumeActivity paramConsumeActivity)
  {
    this.activity = paramConsumeActivity;
  }
  
  @Override
  public void onReceive(Context paramContext, Intent paramIntent)
  {
    if ("com.yunos.tv.childlock.broadcast.CHILDLOCK_ACTION".equals(paramIntent.getAction()))
    {
      // A missing resultType key reads as 0, which matches no case and returns.
      int i = paramIntent.getExtras().getInt("resultType");
      a_2.b("consume", "Reveived com.yunos.tv.childlock.broadcast.CHILDLOCK_ACTION, resultType:" + i + " ,isSetSafeLockByConsumeActivity:" + ConsumeActivity.isPayInProgress(this.activity));
      switch (i)
      {
      default: 
        return;
      case 100: 
        if ((!ConsumeType.PAY_BTN_TYPE_ALIPAY.getValue().equals(ConsumeActivity.getPayType(this.activity))) && (ConsumeActivity.getPayType(this.activity) != null))
        {
          this.activity.startPayProcess(ConsumeActivity.getPayType(this.activity), true);
          // UtTracker gets 1 here and 0 in case 101; case 200 tracks success and case 201 tracks
          // nothing.
          UtTracker.trackSecurityLockResult(1);
          return;
        }
        break;
      case 101: 
        ConsumeActivity.setPaymentFlag(this.activity, false);
        ConsumeActivity.getConsumeView(this.activity).setAnimOn(true);
        UtTracker.trackSecurityLockResult(0);
        return;
      case 200: 
        Toast.makeText(this.activity, "设置安全锁成功", 0).show();
        UtTracker.trackSecurityLockSuccess();
        if (ConsumeActivity.isPayInProgress(this.activity))
        {
          ConsumeActivity.setPayInProgress(this.activity, false);
          this.activity.finish();
          return;
        }
        break;
      case 201: 
        Toast.makeText(this.activity, "设置安全锁失败", 0).show();
        if (ConsumeActivity.isPayInProgress(this.activity))
        {
          ConsumeActivity.setPayInProgress(this.activity, false);
          this.activity.finish();
          return;
        }
        break;
      }
    }
  }
}
