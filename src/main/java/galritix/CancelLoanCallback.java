/*
 * Delivers the loan-cancel reply to a LoanCancelCallback. onSuccess forwards the success flag,
 * code and message. onFailure separates retry codes, which end in onFinish alone, from other
 * server errors and from a missing response.
 */
package galritix;

import com.de.aligame.core.tv.top.TopServiceAccessor;
import com.taobao.api.TaobaoResponse;
import com.taobao.api.response.BaodianLoanCancelResponse;

public class CancelLoanCallback implements com.taobao.api.d {

  final TopServiceAccessor.LoanCancelCallback callback;
  final TopServiceAccessor converter;

  public CancelLoanCallback(TopServiceAccessor converter,
      TopServiceAccessor.LoanCancelCallback callback) {
    this.converter = converter;
    this.callback = callback;
  }

  /**
   * Unchecked cast: registering this listener for another request type would throw
   * ClassCastException here.
   */
  @Override
  public void a(TaobaoResponse response) {
    onSuccess((BaodianLoanCancelResponse) response);
  }

  @Override
  public void a(TaobaoResponse response, String msg) {
    onFailure((BaodianLoanCancelResponse) response, msg);
  }

  public void onSuccess(BaodianLoanCancelResponse response) {
    this.callback.onLoanCancel(response.getIsSuccess(), response.getsErrorCode(), response.getsMessage());
  }

  public void onFailure(BaodianLoanCancelResponse response, String msg) {
    if (response != null) {
      String code = response.getErrorCode();
      // The accessor decides which error codes count as retry codes; for those only onFinish is
      // called.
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
