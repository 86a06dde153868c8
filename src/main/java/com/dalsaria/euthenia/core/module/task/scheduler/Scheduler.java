package com.dalsaria.euthenia.core.module.task.scheduler;

/**
 * Where a task or a callback runs.
 */
public interface Scheduler {

    /**
     * May run the task later on another thread, so callers must not expect it done on return.
     */
    void execute(Runnable task);
}
