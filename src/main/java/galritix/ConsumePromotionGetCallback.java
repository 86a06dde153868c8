/*
 * Passes a promotion lookup result to a PromotionCallback, handing the coin consume order from a
 * successful response to onPromotion. A failed call finishes silently on a retry code, reports the
 * sub code, or reports "-1" when no response exists.
 */
package galritix;

import com.de.aligame.core.tv.top.TopServiceAccessor;
import com.taobao.api.TaobaoResponse;
import com.taobao.api.response.BaodianChageConsumePromotionGetResponse;

public class ConsumePromotionGetCallback implements com.taobao.api.d {

  final TopServiceAccessor.PromotionCallback callback;
  final TopServiceAccessor converter;

  public ConsumePromotionGetCallback(TopServiceAccessor converter,
      TopServiceAccessor.PromotionCallback callback) {
    this.converter = converter;
    this.callback = callback;
  }

  @Override
  public void a(TaobaoResponse response) {
    // The one-argument overload is the success path, and its cast fixes this listener to promotion
    // responses.
    onSuccess((BaodianChageConsumePromotionGetResponse) response);
  }

  @Override
  public void a(TaobaoResponse response, String msg) {
    onFailure((BaodianChageConsumePromotionGetResponse) response, msg);
  }

  public void onSuccess(BaodianChageConsumePromotionGetResponse response) {
    this.callback.onPromotion(response.getCoinConsumeOrder());
  }

  public void onFailure(BaodianChageConsumePromotionGetResponse response, String msg) {
    if (response != null) {
      String code = response.getErrorCode();
      // Retry codes are recognised by the accessor, not here, so changing that list changes which
      // errors reach onFailure.
      if (TopServiceAccessor.isRetryCodeOf(converter, code)) {
        this.callback.onFinish();
      } else {
        this.callback.onFailure(response.getSubCode(), response.getSubCode());
      }
    } else {
      this.callback.onFailure("-1", msg);
    }
  }
}
