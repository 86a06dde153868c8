/*
 * Turns the reply to the poller's pay-result query into a message on the poller's handler. SUCCESS
 * sends what 1001 with the order, FAIL sends 1002, and an error or finish sends 1003. Each of
 * these outcomes stops polling first.
 */
package galritix;

import android.os.Message;

import com.de.aligame.core.tv.top.TopServiceAccessor;
import com.taobao.api.domain.CoinConsumeOrder;
import com.taobao.api.internal.util.a_2;

class ConsumeOrderCallback
  implements TopServiceAccessor.PayResultCallback
{
  final ConsumePoller poller;
  
  ConsumeOrderCallback(ConsumePoller paramConsumePoller)
  {
    this.poller = paramConsumePoller;
  }
  
  @Override
  public void onFailure(String paramString1, String paramString2)
  {
    a_2.d("consume", "get consume result " + paramString1 + "  " + paramString2);
    this.poller.querying.set(false);
    // Error code "-1" only clears the flag, so the timer keeps polling and retries; any other code
    // ends polling.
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
  public void onPayResult(CoinConsumeOrder paramCoinConsumeOrder)
  {
    String str = paramCoinConsumeOrder.getResult();
    a_2.d("consume", "get consume result " + str);
    if ((this.poller.handler != null) && ("SUCCESS".equalsIgnoreCase(str)))
    {
      this.poller.stopPolling();
      Message localMessage1 = this.poller.handler.obtainMessage();
      localMessage1.what = 1001;
      localMessage1.obj = paramCoinConsumeOrder;
      localMessage1.sendToTarget();
      // After success the consume call is made for the same taskId, and its NoOpCallback drops the
      // reply.
      this.poller.queryPayment(this.poller.taskId);
      return;
    }
    if ((this.poller.handler != null) && ("FAIL".equalsIgnoreCase(str)))
    {
      this.poller.stopPolling();
      Message localMessage2 = this.poller.handler.obtainMessage();
      localMessage2.what = 1002;
      localMessage2.obj = paramCoinConsumeOrder;
      localMessage2.sendToTarget();
      return;
    }
    // Reached for any other result or a null handler; clearing querying lets the next tick query
    // again, whereas stopPolling leaves it true.
    this.poller.querying.set(false);
  }
}
