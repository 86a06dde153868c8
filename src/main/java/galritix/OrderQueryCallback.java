/*
 * Passes an order query reply to an OrderQueryCallback, giving onOrderQuery the result on success.
 * On failure a retry code ends in onFinish, other errors report the response's error code and
 * message, and a missing response gives "-1" with the listener's message.
 */
package galritix;

import com.de.aligame.core.tv.top.TopServiceAccessor;
import com.taobao.api.TaobaoResponse;
import com.taobao.api.response.TvpayOrderQueryResponse;

public class OrderQueryCallback implements com.taobao.api.d {

  final TopServiceAccessor.OrderQueryCallback callback;
  final TopServiceAccessor converter;

  public OrderQueryCallback(TopServiceAccessor converter,
      TopServiceAccessor.OrderQueryCallback callback) {
    this.converter = converter;
    this.callback = callback;
  }

  @Override
  public void a(TaobaoResponse response) {
    onSuccess((TvpayOrderQueryResponse) response);
  }

  @Override
  public void a(TaobaoResponse response, String msg) {
    onFailure((TvpayOrderQueryResponse) response, msg);
  }

  public void onSuccess(TvpayOrderQueryResponse response) {
    // Order Callback by Top Service
    this.callback.onOrderQuery(response.getResult());
  }

  public void onFailure(TvpayOrderQueryResponse response, String msg) {
    if (response != null) {
      String code = response.getErrorCode();
      if (TopServiceAccessor.isRetryCodeOf(converter, code)) {
        this.callback.onFinish();
      } else {
        // The top-level error code and message are reported here, not the sub code.
        this.callback.onFailure(response.getErrorCode(), response.getMsg());
      }
    } else {
      this.callback.onFailure("-1", msg);
    }
  }
}
