/*
 * Wraps where work runs as Schedulers. MAIN posts to the main thread's handler, BACKGROUND and
 * NETWORK share the one cached worker pool, and callbacks default to MAIN.
 */
package com.dalsaria.euthenia.core.module.task.scheduler;

import com.dalsaria.euthenia.core.module.task.pool.TaskExecutors;
import com.dalsaria.euthenia.sdk.base.thread.executor.UiThread;

import java.util.concurrent.Executor;

/**
 * The schedulers of the SDK: callbacks on the main thread, requests on the workers.
 */
public final class ThreadConfig {

    public static final Scheduler MAIN = new Scheduler() {
        @Override
        public void execute(Runnable task) {
            // post only queues the task, so it runs later even when execute is called on the main
            // thread.
            UiThread.handler.post(task);
        }
    };

    public static final Scheduler BACKGROUND = create(TaskExecutors.DEFAULT);

    public static final Scheduler NETWORK = BACKGROUND;

    public static final Scheduler defaultScheduler = MAIN;

    private ThreadConfig() {
    }

    public static Scheduler create(final Executor executor) {
        return new Scheduler() {
            @Override
            public void execute(Runnable task) {
                executor.execute(task);
            }
        };
    }
}
