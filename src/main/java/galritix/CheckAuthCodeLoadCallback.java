/*
 * Feeds a check-auth-code response into a CheckAuthCallback. onSuccess passes the response's
 * result with its top-level error code and message. onFailure picks onFinish, onFailure with the
 * sub code, or onFailure with "-1".
 */
package galritix;

import com.de.aligame.core.tv.top.TopServiceAccessor;
import com.taobao.api.TaobaoResponse;
import com.taobao.api.response.BaodianTopserviceCheckauthcodeResponse;

public class CheckAuthCodeLoadCallback implements com.taobao.api.d {

  final TopServiceAccessor.CheckAuthCallback callback;
  final TopServiceAccessor converter;

  public CheckAuthCodeLoadCallback(TopServiceAccessor converter,
      TopServiceAccessor.CheckAuthCallback callback) {
    this.converter = converter;
    this.callback = callback;
  }

  @Override
  public void a(TaobaoResponse response) {
    onSuccess((BaodianTopserviceCheckauthcodeResponse) response);
  }

  @Override
  public void a(TaobaoResponse response, String msg) {
    onFailure((BaodianTopserviceCheckauthcodeResponse) response, msg);
  }

  public void onSuccess(BaodianTopserviceCheckauthcodeResponse response) {
    // The code and message here are read from the response's top-level error fields, not from
    // separate fields in the reply body.
    this.callback.onCheckAuth(response.getResult(), response.getErrorCode(), response.getMsg());
  }

  public void onFailure(BaodianTopserviceCheckauthcodeResponse response, String msg) {
    if (response != null) {
      String code = response.getErrorCode();
      if (TopServiceAccessor.isRetryCodeOf(converter, code)) {
        this.callback.onFinish();
      } else {
        this.callback.onFailure(response.getSubCode(), response.getSubCode());
      }
    } else {
      // "-1" marks a failure with no response; the text comes from the SDK listener.
      this.callback.onFailure("-1", msg);
    }
  }
}
