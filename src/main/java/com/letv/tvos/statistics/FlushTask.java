/*
 * The step flush2 posts to the handler, which asks the manager to upload stored events with
 * includeSession set to false.
 */
package com.letv.tvos.statistics;

final class FlushTask implements Runnable {
	final EventManager manager;

	FlushTask(EventManager manager) {
		this.manager = manager;
	}

	@Override
	public final void run() {
		manager.sendEvents(false);
	}
}
