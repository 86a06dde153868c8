/*
 * Relays the auth-code check reply to a CheckAuthCallback. A successful response passes its
 * success flag, code and message straight through. A failed one is sorted into a retry code, a
 * server error or a missing response.
 */
package galritix;

import com.de.aligame.core.tv.top.TopServiceAccessor;
import com.taobao.api.TaobaoResponse;
import com.taobao.api.response.BaodianAuthcodeCheckResponse;

public class AuthCodeCheckCallback implements com.taobao.api.d {

  final TopServiceAccessor.CheckAuthCallback callback;
  final TopServiceAccessor converter;

  public AuthCodeCheckCallback(TopServiceAccessor converter,
      TopServiceAccessor.CheckAuthCallback callback) {
    this.converter = converter;
    this.callback = callback;
  }

  /**
   * The cast assumes this listener is used only for the auth-code check request.
   */
  @Override
  public void a(TaobaoResponse response) {
    onSuccess((BaodianAuthcodeCheckResponse) response);
  }

  @Override
  public void a(TaobaoResponse response, String msg) {
    onFailure((BaodianAuthcodeCheckResponse) response, msg);
  }

  public void onSuccess(BaodianAuthcodeCheckResponse response) {
    this.callback.onCheckAuth(response.getIsSuccess(), response.getsErrorCode(), response.getsMessage());
  }

  public void onFailure(BaodianAuthcodeCheckResponse response, String msg) {
    if (response != null) {
      String code = response.getErrorCode();
      if (TopServiceAccessor.isRetryCodeOf(converter, code)) {
        this.callback.onFinish();
      } else {
        this.callback.onFailure(response.getSubCode(), response.getSubCode());
      }
    } else {
      // A null response has no codes, so the fixed code "-1" is reported with the listener's
      // message.
      this.callback.onFailure("-1", msg);
    }
  }
}
