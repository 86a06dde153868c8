/*
 * Hands the charge-to-consume reply to a ChargeOrderCallback. The coin charge order from a
 * successful response goes to onCharge. Failures become onFinish, onFailure with the server's sub
 * code and sub message, or onFailure with "-1" when no response came back.
 */
package galritix;

import com.de.aligame.core.tv.top.TopServiceAccessor;
import com.taobao.api.TaobaoResponse;
import com.taobao.api.response.BaodianChargeChargetoconsumeResponse;

public class ChargeToConsumeCallback implements com.taobao.api.d {

  final TopServiceAccessor.ChargeOrderCallback callback;
  final TopServiceAccessor converter;

  public ChargeToConsumeCallback(TopServiceAccessor converter,
      TopServiceAccessor.ChargeOrderCallback callback) {
    this.converter = converter;
    this.callback = callback;
  }

  @Override
  public void a(TaobaoResponse response) {
    onSuccess((BaodianChargeChargetoconsumeResponse) response);
  }

  @Override
  public void a(TaobaoResponse response, String msg) {
    onFailure((BaodianChargeChargetoconsumeResponse) response, msg);
  }

  public void onSuccess(BaodianChargeChargetoconsumeResponse response) {
    this.callback.onCharge(response.getCoinChargeOrder());
  }

  public void onFailure(BaodianChargeChargetoconsumeResponse response, String msg) {
    if (response != null) {
      String code = response.getErrorCode();
      if (TopServiceAccessor.isRetryCodeOf(converter, code)) {
        this.callback.onFinish();
      } else {
        // The sub code and sub message describe the server-side error and are used only when the
        // code is not a retry code.
        this.callback.onFailure(response.getSubCode(), response.getSubMsg());
      }
    } else {
      this.callback.onFailure("-1", msg);
    }
  }
}
