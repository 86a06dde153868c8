/*
 * Turns the SDK listener's two calls into app-info results. The one-argument a goes to onSuccess,
 * the two-argument a goes to onFailure, and each path reports one outcome to the wrapped callback.
 */
package galritix;

import com.de.aligame.core.tv.top.TopServiceAccessor;
import com.taobao.api.TaobaoResponse;
import com.taobao.api.response.TvpayAppinfoGetResponse;

public class AppInfoCallback implements com.taobao.api.d {

  final TopServiceAccessor.AppInfoCallback callback;
  final TopServiceAccessor converter;

  public AppInfoCallback(TopServiceAccessor converter,
      TopServiceAccessor.AppInfoCallback callback) {
    this.converter = converter;
    this.callback = callback;
  }

  @Override
  public void a(TaobaoResponse response) {
    onSuccess((TvpayAppinfoGetResponse) response);
  }

  @Override
  public void a(TaobaoResponse response, String msg) {
    onFailure((TvpayAppinfoGetResponse) response, msg);
  }

  public void onSuccess(TvpayAppinfoGetResponse response) {
    TvpayAppinfoGetResponse.TopResultDo trDo = response.getResult();
    String code = trDo.getCode();

    // The code is upper-cased first, so the check ignores case and "success" also reaches
    // onAppInfo. Any other code goes to onFailure with the server's message.
    if (code.toUpperCase().equals("SUCCESS")) {
      this.callback.onAppInfo(trDo.getData());
    } else {
      this.callback.onFailure(trDo.getCode(), trDo.getMessage());
    }

  }

  public void onFailure(TvpayAppinfoGetResponse response, String msg) {
    if (response != null) {
      String code = response.getErrorCode();
      // When the accessor judges the code a retry code, the call ends with onFinish and no failure
      // is reported.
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
