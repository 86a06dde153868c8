package com.dalsaria.euthenia.core.ad.loader.base;

import com.dalsaria.euthenia.core.module.task.pool.TaskExecutors;

/**
 * Runs the loaders' database and network work off the caller's thread.
 */
public abstract class BaseAdvertisementLoader {

    public final void execute(Runnable task) {
        // A cached pool: each task gets an idle or new thread, without bound.
        TaskExecutors.DEFAULT.execute(task);
    }
}
