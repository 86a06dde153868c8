/*
 * Supplies one shared ThreadPoolExecutor, created on first use, and a factory for more. All their
 * threads are named Task:n from one counter. getExecutor is synchronized, so concurrent first
 * calls still create a single executor.
 */
package galritix;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class ThreadPools {

    private static ThreadPoolExecutor executor;

    private static int THREAD_PRIORITY = Thread.NORM_PRIORITY;

    private static int CORE_POOL_SIZE = 3;

    private static int MAX_POOL_SIZE = 5;

    private static int KEEP_ALIVE_SECONDS = 60;

    private static final AtomicInteger threadCounter = new AtomicInteger();

    public synchronized static ThreadPoolExecutor getExecutor() {
        if (executor == null) {
            // With 3 core threads, at most 5 threads and a queue of 10, threads beyond the core
            // count are added only when the queue is full. If every task keeps running, tasks 1 to
            // 3 get threads, tasks 4 to 13 queue, tasks 14 and 15 start threads 4 and 5, and the
            // default policy rejects task 16 with RejectedExecutionException.
            executor = createExecutor(THREAD_PRIORITY, CORE_POOL_SIZE,
                    MAX_POOL_SIZE, KEEP_ALIVE_SECONDS,
                    10);
        }
        return executor;
    }

    public static ThreadPoolExecutor createExecutor(int priority,
                                                    int corePoolSize, int maxPoolSize, int keepAliveSeconds,
                                                    int capacity) {
        // a capacity of zero or less gives an unbounded queue
        BlockingQueue<Runnable> workQueue = capacity > 0 ? new LinkedBlockingQueue<Runnable>(
                capacity) : new LinkedBlockingQueue<Runnable>();
        // With an unbounded queue the pool never grows past corePoolSize, so maxPoolSize then has
        // no effect.
        PriorityThreadFactory threadFactory = new PriorityThreadFactory(priority);

        return new ThreadPoolExecutor(corePoolSize,
                maxPoolSize, keepAliveSeconds, TimeUnit.SECONDS,
                workQueue, threadFactory);
    }

    static class PriorityThreadFactory implements ThreadFactory {

        private int priority;

        public PriorityThreadFactory(int threadPriority) {
            this.priority = threadPriority;
        }

        @Override
        public Thread newThread(Runnable runnable) {
            // The counter is static, so names stay unique across every executor built here:
            // Task:0, Task:1 and so on.
            int n = threadCounter.getAndIncrement();
            Thread thread = new Thread(runnable, "Task:" + n);
            thread.setPriority(this.priority);
            return thread;
        }

    }

}
