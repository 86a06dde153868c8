/*
 * Polls the payment backend every 2000 ms on one Timer until a result arrives. startPolling
 * schedules ConsumeQueryTask to query the pay result by taskId, and startTradePolling schedules
 * BindQueryTask to query the trade order by orderId. The query callbacks post outcomes to the
 * handler and call stopPolling. The querying flag links them: it is true while a request is out or
 * polling has stopped, and false when the next tick should query.
 */
package galritix;

import android.os.Handler;

import com.de.aligame.core.tv.top.TopServiceAccessor;
import com.de.aligame.core.tv.tvservice.ConsumeType;
import com.taobao.api.internal.util.a_2;

import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicBoolean;

public class ConsumePoller
{
  /**
   * Static, so it is shared by every poller; the tasks read the querying flag while holding it.
   */
  static volatile Object LOCK = new byte[0];
  private TimerTask consumeQueryTask;
  Handler handler;
  private String orderId;
  AtomicBoolean querying = new AtomicBoolean(false);
  private Timer timer;
  private TimerTask tradeQueryTask;
  String taskId;
  
  public ConsumePoller(Handler paramHandler)
  {
    this.handler = paramHandler;
  }
  
  final void queryConsumeOrder()
  {
    this.querying.set(true);
    TopServiceAccessor.getInstance().queryPayResult(this.taskId, new ConsumeOrderCallback(this));
  }
  
  final void queryPayment(String paramString)
  {
    TopServiceAccessor.getInstance().consumeCommon(paramString, ConsumeType.PAY_BTN_TYPE_QR_COD, DeviceInfo.buildRequestJson(""), new NoOpCallback(this));
  }
  
  final void queryTradeOrder()
  {
    this.querying.set(true);
    TopServiceAccessor.getInstance().submitCoinOrder(null, "trade", null, "false", this.orderId, new PayStatusCallback(this));
  }
  
  public void stopPolling()
  {
    // Setting querying to true makes any tick still running skip its query. Timer.cancel also
    // discards the scheduled tasks, and the next start call creates a new Timer.
    this.querying.set(true);
    if (this.timer != null)
    {
      this.timer.cancel();
      this.timer = null;
    }
    a_2.d("consume", "取消轮询。。。。");
  }
  
  public void startPolling(String paramString)
  {
    this.taskId = paramString;
    this.querying.set(false);
    if (this.timer == null) {
      this.timer = new Timer();
    }
    // Delay 0, so the first query fires at once, then every 2000 ms. A TimerTask cannot be
    // scheduled twice, so each start call builds a new task.
    this.consumeQueryTask = new ConsumeQueryTask(this);
    this.timer.schedule(this.consumeQueryTask, 0L, 2000L);
    a_2.a("consume", "开始轮询。。。。。。");
  }
  
  public void startTradePolling(String paramString)
  {
    // Delay and period match startPolling: the first query runs at once, then every 2000 ms.
    this.orderId = paramString;
    this.querying.set(false);
    if (this.timer == null) {
      this.timer = new Timer();
    }
    this.tradeQueryTask = new BindQueryTask(this);
    this.timer.schedule(this.tradeQueryTask, 0L, 2000L);
    a_2.a("consume", "开始轮询。。。。。。");
  }
}
