/*
 * Consume callback whose three methods have empty bodies, so the reply to the consume call made
 * after a successful poll is dropped; the stored poller is not read.
 */
package galritix;

import com.de.aligame.core.tv.top.TopServiceAccessor;
import com.taobao.api.domain.CoinConsumeOrder;

class NoOpCallback
  implements TopServiceAccessor.ConsumeCallback
{
  final ConsumePoller poller;
  
  NoOpCallback(ConsumePoller paramConsumePoller)
  {
    this.poller = paramConsumePoller;
  }
  
  @Override
  public void onConsume(CoinConsumeOrder paramCoinConsumeOrder) {}
  
  @Override
  public void onFailure(String paramString1, String paramString2) {}
  
  @Override
  public void onFinish() {}
}
