/*
 * Converts a delivery-address confirm reply into a single boolean for a BooleanCallback. Failures
 * go to onFinish for retry codes, to onFailure with the sub code otherwise, or to onFailure with
 * "-1" when there is no response.
 */
package galritix;

import com.de.aligame.core.tv.top.TopServiceAccessor;
import com.taobao.api.TaobaoResponse;
import com.taobao.api.response.DeActivityDeliveryAddrConfirmResponse;

public class DeliveryAddressConfirmCallback implements com.taobao.api.d {

  final TopServiceAccessor.BooleanCallback callback;
  final TopServiceAccessor converter;

  public DeliveryAddressConfirmCallback(TopServiceAccessor converter,
      TopServiceAccessor.BooleanCallback callback) {
    this.converter = converter;
    this.callback = callback;
  }

  @Override
  public void a(TaobaoResponse response) {
    onSuccess((DeActivityDeliveryAddrConfirmResponse) response);
  }

  @Override
  public void a(TaobaoResponse response, String msg) {
    onFailure((DeActivityDeliveryAddrConfirmResponse) response, msg);
  }

  public void onSuccess(DeActivityDeliveryAddrConfirmResponse response) {
    // The flag is unboxed from the nested update-address value, so both that value object and its
    // Boolean must be present for onResult to be called.
    boolean result = response.getUpdateDeliveryAddressVo().getUpdateAddress().booleanValue();
    this.callback.onResult(result);
  }

  public void onFailure(DeActivityDeliveryAddrConfirmResponse response, String msg) {
    if (response != null) {
      String code = response.getErrorCode();
      // The retry check comes first, so retry codes never reach onFailure.
      if (TopServiceAccessor.isRetryCodeOf(converter, code)) {
        this.callback.onFinish();
      } else {
        this.callback.onFailure(response.getSubCode(), response.getSubCode());
      }
    } else {
      this.callback.onFailure("-1", msg);
    }
  }
}
