/*
 * Routes the deposit lookup reply to a DepositCallback, handing the response's result to onDeposit
 * on success. Failures split three ways: a retry code goes to onFinish, another server error to
 * onFailure with the sub code, and no response to "-1".
 */
package galritix;

import com.de.aligame.core.tv.top.TopServiceAccessor;
import com.taobao.api.TaobaoResponse;
import com.taobao.api.response.BaodianDepositNewGetResponse;

public class DepositGetCallback implements com.taobao.api.d {

  final TopServiceAccessor.DepositCallback callback;
  final TopServiceAccessor converter;

  public DepositGetCallback(TopServiceAccessor converter,
      TopServiceAccessor.DepositCallback callback) {
    this.converter = converter;
    this.callback = callback;
  }

  /**
   * Assumes a deposit response; any other type fails the cast.
   */
  @Override
  public void a(TaobaoResponse response) {
    onSuccess((BaodianDepositNewGetResponse) response);
  }

  @Override
  public void a(TaobaoResponse response, String msg) {
    onFailure((BaodianDepositNewGetResponse) response, msg);
  }

  public void onSuccess(BaodianDepositNewGetResponse response) {
    this.callback.onDeposit(response.getResult());
  }

  public void onFailure(BaodianDepositNewGetResponse response, String msg) {
    if (response != null) {
      String code = response.getErrorCode();
      if (TopServiceAccessor.isRetryCodeOf(converter, code)) {
        this.callback.onFinish();
      } else {
        this.callback.onFailure(response.getSubCode(), response.getSubCode());
      }
    } else {
      // The message here is whatever the SDK listener supplied.
      this.callback.onFailure("-1", msg);
    }
  }
}
