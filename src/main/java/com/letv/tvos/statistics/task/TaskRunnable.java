/*
 * Goes once through TaskManager's task list on each call, counting each task down and running any
 * task that is due. A RuntimeException from one task is logged, so the remaining tasks still get
 * their turn.
 */
package com.letv.tvos.statistics.task;

import android.util.Log;

import com.letv.tvos.statistics.Logger;

import java.util.Iterator;

final class TaskRunnable
  implements Runnable
{
  final TaskManager manager;

  TaskRunnable(TaskManager paramTaskManager)
  {
    this.manager = paramTaskManager;
  }

  // Runs every 20 seconds; counts each task down and runs it once its time is used up.
  public final void run()
  {
    Log.i("TaskManager", "=TaskRunnable=taskList==" + this.manager.taskList.size());
    Iterator localIterator = this.manager.taskList.iterator();
    while (true)
      if (localIterator.hasNext())
      {
        Task localTask = (Task)localIterator.next();
        Logger.debug("BaseTask", "===breathe==timeLeftToRun====" + localTask.timeLeft + "  breatheTime = " + 20000L + " period " + localTask.period + "  task: " + localTask.runnable);
        // For example, a task with period 60000 goes from 60000 to 40000, 20000 and 0, so it runs
        // on the third call.
        localTask.timeLeft -= 20000L;
        if (localTask.timeLeft <= 0L)
        {
          if (localTask.runnable != null)
          {
            Logger.debug("BaseTask", "===task.run()===" + localTask.runnable);
            try
            {
              localTask.runnable.run();
            }
            catch (RuntimeException localRuntimeException)
            {
              Log.e("TaskManager", "task failed: " + localTask.runnable, localRuntimeException);
            }
          }
          // The counter is reset to the full period even when runnable is null, and any amount
          // below zero is dropped instead of carried over.
          localTask.timeLeft = localTask.period;
        }
      }
      else
      {
        return;
      }
  }
}
