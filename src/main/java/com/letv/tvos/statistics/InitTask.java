package com.letv.tvos.statistics;

import com.letv.tvos.statistics.application.AsyncRunner;

/**
 * Posted once when the agent starts: runs the start-up work in the background.
 */
final class InitTask implements Runnable {
	final EventManager manager;

	InitTask(EventManager manager) {
		this.manager = manager;
	}

	@Override
	public final void run() {
		// The start-up work leaves the posting thread. StartupTask's result comes back on the main
		// looper.
		new AsyncRunner<Object>().execute(new StartupTask(this));
	}
}
