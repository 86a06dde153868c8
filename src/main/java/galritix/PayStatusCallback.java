/*
 * Handles the reply to the trade-order query started by startTradePolling and maps it to messages
 * on the poller's handler. A code other than SUCCESS sends 1002. With SUCCESS, status
 * PAYMENT_SUCCESS sends 1001, INIT keeps polling, and any other status sends 1002. Errors and
 * finish send 1003, except error code "-1", which only clears the flag for a retry.
 */
package galritix;

import android.os.Message;

import com.de.aligame.core.tv.top.TopServiceAccessor;
import com.taobao.api.internal.util.a_2;
import com.taobao.api.response.TvpayOrderQueryResponse;

class PayStatusCallback
  implements TopServiceAccessor.OrderQueryCallback
{
  final ConsumePoller poller;
  
  PayStatusCallback(ConsumePoller paramConsumePoller)
  {
    this.poller = paramConsumePoller;
  }
  
  @Override
  public void onFailure(String paramString1, String paramString2)
  {
    a_2.d("consume", "get consume result " + paramString1 + "  " + paramString2);
    this.poller.querying.set(false);
    if (!paramString1.equals("-1"))
    {
      this.poller.stopPolling();
      Message localMessage = this.poller.handler.obtainMessage();
      localMessage.what = 1003;
      localMessage.sendToTarget();
    }
  }
  
  @Override
  public void onFinish()
  {
    a_2.d("consume", "get consume result onAuthExpire");
    this.poller.querying.set(false);
    this.poller.stopPolling();
    Message localMessage = this.poller.handler.obtainMessage();
    localMessage.what = 1003;
    localMessage.sendToTarget();
  }
  
  @Override
  public void onOrderQuery(TvpayOrderQueryResponse.TopResultDo paramTopResultDo)
  {
    String str1 = paramTopResultDo.getCode();
    a_2.d("consume", "get consume result " + str1);
    if (this.poller.handler != null)
    {
      // The code is checked before getData, so data is read only from a SUCCESS reply.
      if (!"SUCCESS".equalsIgnoreCase(str1))
      {
        this.poller.stopPolling();
        Message localMessage3 = this.poller.handler.obtainMessage();
        localMessage3.what = 1002;
        localMessage3.obj = paramTopResultDo;
        localMessage3.sendToTarget();
        return;
      }
      String str2 = paramTopResultDo.getData().getStatus();
      a_2.d("consume", "get consume payStatus " + str2);
      if ("PAYMENT_SUCCESS".equalsIgnoreCase(str2))
      {
        this.poller.stopPolling();
        Message localMessage1 = this.poller.handler.obtainMessage();
        localMessage1.what = 1001;
        localMessage1.obj = paramTopResultDo;
        localMessage1.sendToTarget();
        return;
      }
      // INIT is the only status that keeps polling; it falls through to the reset below.
      if (!"INIT".equalsIgnoreCase(str2))
      {
        this.poller.stopPolling();
        Message localMessage2 = this.poller.handler.obtainMessage();
        localMessage2.what = 1002;
        localMessage2.obj = paramTopResultDo;
        localMessage2.sendToTarget();
        return;
      }
    }
    // Reached only for INIT or a null handler; every other path has called stopPolling, which
    // leaves querying true.
    this.poller.querying.set(false);
  }
}
