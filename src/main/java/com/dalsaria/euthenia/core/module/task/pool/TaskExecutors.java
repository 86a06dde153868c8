/*
 * One shared cached thread pool for the loaders' and background schedulers' work.
 */
package com.dalsaria.euthenia.core.module.task.pool;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * The SDK's worker threads.
 */
public final class TaskExecutors {

    public static final Executor DEFAULT = Executors.newCachedThreadPool();

    private TaskExecutors() {
    }
}
