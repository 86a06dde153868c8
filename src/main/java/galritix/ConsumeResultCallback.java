/*
 * Forwards the consume-result query to a PayResultCallback, giving onPayResult the coin consume
 * order on success. Failures pass through a retry check, then a sub-code report, then a "-1"
 * fallback.
 */
package galritix;

import com.de.aligame.core.tv.top.TopServiceAccessor;
import com.taobao.api.TaobaoResponse;
import com.taobao.api.response.BaodianConsumeresultGetResponse;

public class ConsumeResultCallback implements com.taobao.api.d {

  final TopServiceAccessor.PayResultCallback callback;
  final TopServiceAccessor converter;

  public ConsumeResultCallback(TopServiceAccessor converter,
      TopServiceAccessor.PayResultCallback callback) {
    this.converter = converter;
    this.callback = callback;
  }

  @Override
  public void a(TaobaoResponse response) {
    onSuccess((BaodianConsumeresultGetResponse) response);
  }

  @Override
  public void a(TaobaoResponse response, String msg) {
    onFailure((BaodianConsumeresultGetResponse) response, msg);
  }

  public void onSuccess(BaodianConsumeresultGetResponse response) {
    // The order object is passed on as received; this class reads none of its fields.
    this.callback.onPayResult(response.getCoinConsumeOrder());
  }

  public void onFailure(BaodianConsumeresultGetResponse response, String msg) {
    if (response != null) {
      String code = response.getErrorCode();
      if (TopServiceAccessor.isRetryCodeOf(converter, code)) {
        this.callback.onFinish();
      } else {
        this.callback.onFailure(response.getSubCode(), response.getSubCode());
      }
    } else {
      // Reached when the SDK gives no response, so only the listener's message is available.
      this.callback.onFailure("-1", msg);
    }
  }
}
