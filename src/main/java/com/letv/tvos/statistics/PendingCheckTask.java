/*
 * Timer task registered by StartupTask. Whenever the manager's in-memory queue is non-empty, it
 * posts a DbSaveTask so the save runs on the manager's handler.
 */
package com.letv.tvos.statistics;

final class PendingCheckTask implements Runnable {
	final StartupTask startupTask;

	PendingCheckTask(StartupTask startupTask) {
		this.startupTask = startupTask;
	}

	@Override
	public final void run() {
		if (!startupTask.runnable.manager.pendingEvents.isEmpty()) {
			startupTask.runnable.manager.handler.post(new DbSaveTask(this));
		}
	}
	
}
