/*
 * Handles the reply to creating a renewal. The raw result goes to onResult, then a string map
 * built from the result and its data goes to onMapResult. Errors end in onFinish for retry codes,
 * or in onFailure with the response's error code and message.
 */
package galritix;

import com.de.aligame.core.tv.top.TopServiceAccessor;
import com.taobao.api.TaobaoResponse;
import com.taobao.api.response.TvpayRenewalThreadCreateResponse;

import java.util.HashMap;
import java.util.Map;

public class RenewalCreateCallback implements com.taobao.api.d {

  final TopServiceAccessor.DataCallback callback;
  final TopServiceAccessor converter;

  public RenewalCreateCallback(TopServiceAccessor converter,
      TopServiceAccessor.DataCallback callback) {
    this.converter = converter;
    this.callback = callback;
  }

  @Override
  public void a(TaobaoResponse response) {
    onSuccess((TvpayRenewalThreadCreateResponse) response);
  }

  @Override
  public void a(TaobaoResponse response, String msg) {
    onFailure((TvpayRenewalThreadCreateResponse) response, msg);
  }

  public void onSuccess(TvpayRenewalThreadCreateResponse response) {
    this.callback.onResult(response.getResult());
    Map<String, String> result = new HashMap<String, String>();
    if (response == null || response.getResult() != null) {
      result = this.converter.beanToMap(response.getResult());
      // Data fields are added last, so they win over result fields with the same key.
      result.putAll(
          this.converter.beanToMap(response.getResult().getData()));
    } else {
      // Without a result, the map holds code "FAILED", the response message, and the error code
      // under "status".
      result.put("code", "FAILED");
      result.put("message", response.getMsg());
      result.put("status", response.getErrorCode());
    }

    this.callback.onMapResult(result);
  }

  public void onFailure(TvpayRenewalThreadCreateResponse response, String msg) {
    if (response != null) {
      String code = response.getErrorCode();
      if (TopServiceAccessor.isRetryCodeOf(converter, code)) {
        this.callback.onFinish();
      } else {
        this.callback.onFailure(response.getErrorCode(), response.getMsg());
      }
    } else {
      this.callback.onFailure("-1", msg);
    }
  }
}
