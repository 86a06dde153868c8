package com.letv.tvos.statistics.task;

/**
 * One periodic job of the TaskManager: runs when timeLeft has counted down to zero, then waits
 * period again.
 */
public final class Task {
	long timeLeft;
	long period;
	Runnable runnable;

	/**
	 * Package-private, so only the task package creates tasks. delay is the first wait.
	 */
	Task(long delay, long period, Runnable runnable) {
		this.timeLeft = delay;
		this.period = period;
		this.runnable = runnable;
	}
}
