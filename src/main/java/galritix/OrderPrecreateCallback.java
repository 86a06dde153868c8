/*
 * Delivers an order pre-create reply to a DataCallback twice: first the raw result through
 * onResult, then a flat string map through onMapResult. Failed calls go to onFinish for retry
 * codes, or to onFailure with the server's error code and message.
 */
package galritix;

import com.de.aligame.core.tv.top.TopServiceAccessor;
import com.taobao.api.TaobaoResponse;
import com.taobao.api.response.TvpayOrderPrecreateResponse;

import java.util.HashMap;
import java.util.Map;

public class OrderPrecreateCallback implements com.taobao.api.d {

  final TopServiceAccessor.DataCallback callback;
  final TopServiceAccessor converter;

  public OrderPrecreateCallback(TopServiceAccessor converter,
      TopServiceAccessor.DataCallback callback) {
    this.converter = converter;
    this.callback = callback;
  }

  @Override
  public void a(TaobaoResponse response) {
    onSuccess((TvpayOrderPrecreateResponse) response);
  }

  @Override
  public void a(TaobaoResponse response, String msg) {
    onFailure((TvpayOrderPrecreateResponse) response, msg);
  }

  public void onSuccess(TvpayOrderPrecreateResponse response) {
    // Order Callback by Top Service
    this.callback.onResult(response.getResult());
    Map<String, String> result = new HashMap<String, String>();
    if (response == null || response.getResult() != null) {
      // The converter turns the result and its data into maps, and putAll lets data entries
      // replace result entries of the same name, so a key present in both ends up with the data's
      // value.
      result = this.converter.beanToMap(response.getResult());
      result.putAll(
          this.converter.beanToMap(response.getResult().getData()));
    } else {
      // With no result object, the map is filled by hand: code "TRADE_STATUS_CLOSE", message from
      // the response, and status from its error code.
      result.put("code", "TRADE_STATUS_CLOSE");
      result.put("message", response.getMsg());
      result.put("status", response.getErrorCode());
    }

    this.callback.onMapResult(result);
  }

  public void onFailure(TvpayOrderPrecreateResponse response, String msg) {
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
