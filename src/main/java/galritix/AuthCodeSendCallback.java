/*
 * Relays the result of sending an auth code to a SendAuthCodeCallback. Success hands over the
 * response's flag, code and message unchanged. Failure ends in onFinish for a retry code, or in
 * onFailure otherwise.
 */
package galritix;

import com.de.aligame.core.tv.top.TopServiceAccessor;
import com.taobao.api.TaobaoResponse;
import com.taobao.api.response.BaodianAuthcodeSendResponse;

public class AuthCodeSendCallback implements com.taobao.api.d {

  final TopServiceAccessor.SendAuthCodeCallback callback;
  final TopServiceAccessor converter;

  public AuthCodeSendCallback(TopServiceAccessor converter,
      TopServiceAccessor.SendAuthCodeCallback callback) {
    this.converter = converter;
    this.callback = callback;
  }

  @Override
  public void a(TaobaoResponse response) {
    onSuccess((BaodianAuthcodeSendResponse) response);
  }

  @Override
  public void a(TaobaoResponse response, String msg) {
    onFailure((BaodianAuthcodeSendResponse) response, msg);
  }

  public void onSuccess(BaodianAuthcodeSendResponse response) {
    this.callback.onSendAuth(response.getIsSuccess(), response.getsErrorCode(), response.getsMessage());
  }

  /**
   * The retry check runs before any failure report, so a retry code never reaches onFailure.
   */
  public void onFailure(BaodianAuthcodeSendResponse response, String msg) {
    if (response != null) {
      String code = response.getErrorCode();
      if (TopServiceAccessor.isRetryCodeOf(converter, code)) {
        this.callback.onFinish();
      } else {
        this.callback.onFailure(response.getSubCode(), response.getSubCode());
      }
    } else {
      // Without a response, "-1" marks the failure and the listener's text becomes the message.
      this.callback.onFailure("-1", msg);
    }
  }
}
