/*
 * Reports whether the loan service could be opened and how much is available. A successful
 * response carries a JSON string that Gson parses into the accessor's ResultInfo, whose success
 * flag and numeric message become the two values given to onEnabled. Failures follow the retry,
 * sub-code and "-1" routes.
 */
package galritix;

import com.de.aligame.core.tv.top.TopServiceAccessor;
import com.google.gson.Gson;
import com.taobao.api.TaobaoResponse;
import com.taobao.api.internal.util.a_2;
import com.taobao.api.response.BaodianTopserviceOpenloanserviceResponse;

public class OpenLoanCallback implements com.taobao.api.d {

  final TopServiceAccessor.LoanEnableCallback callback;
  final TopServiceAccessor converter;

  public OpenLoanCallback(TopServiceAccessor converter,
      TopServiceAccessor.LoanEnableCallback callback) {
    this.converter = converter;
    this.callback = callback;
  }

  @Override
  public void a(TaobaoResponse response) {
    onSuccess((BaodianTopserviceOpenloanserviceResponse) response);
  }

  @Override
  public void a(TaobaoResponse response, String msg) {
    onFailure((BaodianTopserviceOpenloanserviceResponse) response, msg);
  }

  public void onSuccess(BaodianTopserviceOpenloanserviceResponse response) {
    // the result is a JSON object: success flag plus the available amount as message
    String resultContent = response.getResult();
    // These defaults, false and 0, are what onEnabled receives when the result string is null.
    boolean loanEnabled = false;
    long loanAvailable = 0;
    if (resultContent != null) {
      a_2.c("TopServiceAccessor","result string="+resultContent);
      Gson gson = new Gson();
      TopServiceAccessor.ResultInfo resultInfo = gson.fromJson(resultContent, TopServiceAccessor.ResultInfo.class);
      loanEnabled = resultInfo.isSuccess();
      String loanMoneyStr = resultInfo.getMessage();
      if (loanMoneyStr != null) {
        // The message must be a decimal number: "500" gives 500, while a non-numeric message
        // throws NumberFormatException out of onSuccess before onEnabled is called.
        loanAvailable = Long.valueOf(loanMoneyStr);
      }
    }
    this.callback.onEnabled(loanEnabled, loanAvailable);
  }

  public void onFailure(BaodianTopserviceOpenloanserviceResponse response, String msg) {
    if (response != null) {
      String code = response.getErrorCode();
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
