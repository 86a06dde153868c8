/*
 * Runs one background thread that drains a queue at a controlled pace; the slow work is done by
 * subclasses, and this class only decides when consume runs. add persists each item through
 * process, and load is expected to read persisted items back, because the queue is cleared
 * whenever the thread ends. The running flag is read and changed under the instance lock, so start
 * launches a new thread only while no loop is marked as running.
 */
package com.dalsaria.euthenia.report;

import android.support.annotation.Nullable;

import com.dalsaria.euthenia.util.AppRunState;

import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

/**
 * 基于队列，按时消费(耗时操作已在线程中，此类只控制消费频率)
 */
public abstract class BatchWorker<T> implements Runnable {
    protected LinkedList<T> queue = new LinkedList<>();

    /**
     * 消费周期
     */
    protected long timeoutMillis = 6 * 1000;

    private boolean running = false;

    /**
     * Time at which the last consume call finished. The gap timeoutMillis, 6000 ms by default, is
     * measured from this time; the initial 0 means the first pass never sleeps.
     */
    private AtomicLong lastRunTime = new AtomicLong(0);
    private final String tag = getClass().getSimpleName();

    /**
     * 加载待处理的数据。该操作在线程中
     */
    @Nullable
    protected abstract List<T> load();

    /**
     * 处理队列中的数据
     */
    protected abstract void consume();

    /**
     * 入队前，数据需要被持久化
     *
     * @param t 待处理的数据
     */
    protected abstract void process(T t);

    private void fillQueue() {
        synchronized (this) {
            List<T> tList = load();
            if (tList != null) {
                for (T t : tList) {
                    // Skips items already queued, compared with equals, so reloading after add
                    // does not queue an item twice.
                    if (!queue.contains(t)) {
                        queue.add(t);
                    }
                }
            }
        }
    }

    protected final void setTimeoutMillis(Long timeoutMillis) {
        this.timeoutMillis = timeoutMillis;
    }

    public final void add(T t) {
        synchronized (this) {
            try {
                process(t);
            } catch (Throwable th) {
            }
            // While the thread runs, a new item goes to the front so it is consumed next.
            // Otherwise the item is not queued here: it reaches the queue through load once start
            // launches the thread, which relies on process having stored it.
            if (running) {
                if (!queue.contains(t)) {
                    queue.addFirst(t);
                }
            } else {
                start();
            }

        }
    }

    protected final synchronized boolean isEmpty() {
        return queue == null || queue.isEmpty();
    }

    protected final synchronized T poll() {
        T t = null;
        if (!isEmpty()) {
            try {
                t = queue.removeFirst(); //  取走元素
            } catch (Throwable th) {
            }
        }
        return t;
    }

    protected final synchronized int size() {
        return isEmpty() ? 0 : queue.size();
    }


    public final void start() {
        synchronized (this) {
            try {
                if (!running) {
                    running = true;
                    new Thread(this).start();
                }
            } catch (Throwable e) {
                // Resetting the flag lets a later add or start try again after thread creation
                // fails.
                running = false;
            }
        }
    }

    @Override
    public void run() {
        boolean drained = false;
        try {
            fillQueue();
            while (!isEmpty() && AppRunState.isRunning()) {
                long lastRunMillis = lastRunTime.get();
                long diffMillis = System.currentTimeMillis() - lastRunMillis;
                if (diffMillis < timeoutMillis) {
                    // Sleeps out the rest of the gap, but never less than 100 ms. With a 6000 ms
                    // gap and 2500 ms elapsed, it sleeps 3500 ms; with 5950 ms elapsed, it sleeps
                    // 100 ms.
                    long millis = Math.max(100, timeoutMillis - diffMillis);
                    try {
                        Thread.sleep(millis);
                    } catch (InterruptedException ignored) {
                    }
                }

                consume();

                lastRunTime.set(System.currentTimeMillis());

                if (AppRunState.isRunning()) {
                    // Refilling from load when the queue runs dry keeps the loop going while
                    // stored items remain. The loop ends once a refill comes back empty or the app
                    // stops running.
                    if (isEmpty()) {
                        fillQueue();
                    }
                } else {
                    break;
                }
            }
            drained = true;
        } catch (Throwable ignored) {

        }
        // Leftover items are dropped on exit, since persisted items are reloaded by the next run's
        // load(); running is reset so add() can start a new thread. Items that add() queued while
        // the loop ended start that thread at once.
        synchronized (this) {
            if (queue != null) {
                boolean pending = drained && !queue.isEmpty() && AppRunState.isRunning();
                queue.clear();
                running = false;
                if (pending) {
                    start();
                }
            }
        }
    }
}
