/*
 * Timer task for trade polling. Each tick starts a trade-order query through the poller, but it
 * skips the tick while the querying flag shows a request still pending, so slow replies do not
 * stack up.
 */
package galritix;

import com.taobao.api.internal.util.a_2;

import java.util.TimerTask;

class BindQueryTask
  extends TimerTask
{
  final ConsumePoller poller;
  
  BindQueryTask(ConsumePoller paramConsumePoller)
  {
    this.poller = paramConsumePoller;
  }
  
  @Override
  public void run()
  {
    synchronized (ConsumePoller.LOCK)
    {
      if (this.poller.querying.get())
      {
        a_2.a("consume", "正在查询结果");
        return;
      }
    }
    a_2.a("consume", "开始查询结果");
    this.poller.queryTradeOrder();
  }
}
