/*
 * Posted by PendingCheckTask onto the manager's handler, where it moves every in-memory pending
 * event into the save path through saveEvents.
 */
package com.letv.tvos.statistics;

final class DbSaveTask implements Runnable {

	final PendingCheckTask pendingTask;

	DbSaveTask(PendingCheckTask pendingTask) {
		this.pendingTask = pendingTask;
	}

	@Override
	public final void run() {
		Logger.warn("EventManager", "saveEventToDatBase");
		this.pendingTask.startupTask.runnable.manager.saveEvents();
	}
	
}
