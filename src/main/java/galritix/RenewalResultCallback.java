/*
 * Handles the reply to a renewal-creation request for a RenewalActivity. Both failure and result
 * hide the loading view first. A TopResultDo whose code is "success" and whose success flag is
 * true goes to onRenewalCreated. Any other TopResultDo shows its code and message as an error.
 * onFinish and onMapResult do nothing.
 */
package galritix;

import com.de.aligame.core.tv.top.TopServiceAccessor;
import com.de.aligame.core.ui.common.RenewalActivity;
import com.taobao.api.TaobaoObject;
import com.taobao.api.response.TvpayRenewalThreadCreateResponse;

import java.util.Map;

public class RenewalResultCallback
  implements TopServiceAccessor.DataCallback
{
  final RenewalActivity activity;
  
  public RenewalResultCallback(RenewalActivity paramRenewalActivity)
  {
    this.activity = paramRenewalActivity;
  }
  
  @Override
  public void onFailure(String paramString1, String paramString2)
  {
    this.activity.hideLoading();
    RenewalActivity.showError(this.activity, paramString1, paramString2);
  }
  
  @Override
  public void onFinish() {}
  
  @Override
  public void onMapResult(Map<String, String> paramMap) {}
  
  @Override
  public void onResult(TaobaoObject paramTaobaoObject)
  {
    this.activity.hideLoading();
    if ((paramTaobaoObject instanceof TvpayRenewalThreadCreateResponse.TopResultDo))
    {
      TvpayRenewalThreadCreateResponse.TopResultDo localTopResultDo = (TvpayRenewalThreadCreateResponse.TopResultDo)paramTaobaoObject;
      // The match on "success" is case-sensitive, and both the code and the success flag must
      // agree.
      if ((localTopResultDo.getCode().equals("success")) && (localTopResultDo.getSuccess()))
      {
        RenewalActivity.onRenewalCreated(this.activity, localTopResultDo.getData());
        return;
      }
      RenewalActivity.showError(this.activity, localTopResultDo.getCode(), localTopResultDo.getMessage());
      return;
    }
    // A result of another type, or null, is reported as system_error naming the class received.
    // The page closes even when no listener is set.
    if (RenewalActivity.getRenewalListener() != null) {
      RenewalActivity.getRenewalListener().onError("system_error", (paramTaobaoObject == null ? "null" : String.valueOf(paramTaobaoObject.getClass())) + " is not the class " + TvpayRenewalThreadCreateResponse.TopResultDo.class.getName());
    }
    this.activity.finishPage();
  }
}
