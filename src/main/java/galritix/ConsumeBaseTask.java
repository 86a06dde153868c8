/*
 * Timer task that watches a ConsumeBaseActivity. While canFinishOf holds, each tick runs the
 * activity's background check, and once it no longer holds, the task stops the check timer
 * instead.
 */
package galritix;

import com.de.aligame.core.ui.common1.ConsumeBaseActivity;

import java.util.TimerTask;

public class ConsumeBaseTask
  extends TimerTask
{
  final ConsumeBaseActivity activity;
  
  public ConsumeBaseTask(ConsumeBaseActivity paramConsumeBaseActivity)
  {
    this.activity = paramConsumeBaseActivity;
  }
  
  @Override
  public void run()
  {
    if (!ConsumeBaseActivity.canFinishOf(this.activity))
    {
      ConsumeBaseActivity.stopCheckTimerOf(this.activity);
      return;
    }
    ConsumeBaseActivity.checkBackgroundOf(this.activity);
  }
}
