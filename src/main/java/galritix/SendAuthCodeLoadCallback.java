/*
 * Reports the outcome of a send-auth-code request to a SendAuthCodeCallback. onSendAuth gets the
 * response's result with its top-level error code and message. Failures split into onFinish for
 * retry codes, onFailure with the sub code, or onFailure with "-1".
 */
package galritix;

import com.de.aligame.core.tv.top.TopServiceAccessor;
import com.taobao.api.TaobaoResponse;
import com.taobao.api.response.BaodianTopserviceSendloadauthcodeResponse;

public class SendAuthCodeLoadCallback implements com.taobao.api.d {

  final TopServiceAccessor.SendAuthCodeCallback callback;
  final TopServiceAccessor converter;

  public SendAuthCodeLoadCallback(TopServiceAccessor converter,
      TopServiceAccessor.SendAuthCodeCallback callback) {
    this.converter = converter;
    this.callback = callback;
  }

  /**
   * The cast ties this listener to send-auth-code responses.
   */
  @Override
  public void a(TaobaoResponse response) {
    onSuccess((BaodianTopserviceSendloadauthcodeResponse) response);
  }

  @Override
  public void a(TaobaoResponse response, String msg) {
    onFailure((BaodianTopserviceSendloadauthcodeResponse) response, msg);
  }

  public void onSuccess(BaodianTopserviceSendloadauthcodeResponse response) {
    this.callback.onSendAuth(response.getResult(), response.getErrorCode(), response.getMsg());
  }

  public void onFailure(BaodianTopserviceSendloadauthcodeResponse response, String msg) {
    if (response != null) {
      String code = response.getErrorCode();
      if (TopServiceAccessor.isRetryCodeOf(converter, code)) {
        this.callback.onFinish();
      } else {
        this.callback.onFailure(response.getSubCode(), response.getSubCode());
      }
    } else {
      // "-1" is the code used when the SDK delivered no response object.
      this.callback.onFailure("-1", msg);
    }
  }
}
