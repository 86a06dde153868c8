package com.letv.tvos.statistics.task;

import java.util.LinkedList;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class TaskManager
{
  private static TaskManager instance;
  private ScheduledThreadPoolExecutor executor;
  LinkedList<Task> taskList = new LinkedList();

  /**
   * The first call creates one worker thread that ticks every 20 seconds, starting immediately.
   */
  public static TaskManager getInstance()
  {
    if (instance == null)
    {
      instance = new TaskManager();
      instance.executor = new ScheduledThreadPoolExecutor(1);
      TaskManager localTaskManager = instance;
      instance.executor.scheduleWithFixedDelay(new TaskRunnable(localTaskManager), 0L, 20000L, TimeUnit.MILLISECONDS);
    }
    return instance;
  }

  /**
   * A new task is picked up at the next tick. Timing is only counted in 20-second steps.
   */
  public final Task addTask(long paramLong1, long paramLong2, Runnable paramRunnable)
  {
    Task localTask = new Task(paramLong1, paramLong2, paramRunnable);
    this.taskList.add(localTask);
    return localTask;
  }
}
