/*
 * Keeps one shared manager whose single-thread scheduler runs a TaskRunnable over it every 20
 * seconds, while addTask appends Task objects to the list that runnable is given.
 */
package com.letv.tvos.statistics.task;

import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class TaskManager
{
  private static TaskManager instance;
  private ScheduledThreadPoolExecutor executor;
  // Added to by callers while the executor's thread walks it each tick.
  CopyOnWriteArrayList<Task> taskList = new CopyOnWriteArrayList<Task>();

  public static TaskManager getInstance()
  {
    if (instance == null)
    {
      instance = new TaskManager();
      instance.executor = new ScheduledThreadPoolExecutor(1);
      TaskManager localTaskManager = instance;
      // The first run starts at once, and because the delay is fixed, each later run begins 20000
      // ms after the previous run ends.
      instance.executor.scheduleWithFixedDelay(new TaskRunnable(localTaskManager), 0L, 20000L, TimeUnit.MILLISECONDS);
    }
    return instance;
  }

  public final Task addTask(long paramLong1, long paramLong2, Runnable paramRunnable)
  {
    Task localTask = new Task(paramLong1, paramLong2, paramRunnable);
    this.taskList.add(localTask);
    return localTask;
  }
}
