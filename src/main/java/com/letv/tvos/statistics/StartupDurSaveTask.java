/*
 * Timer task registered by StartupTask that saves the current session duration while any page is
 * open. It sets the stay time of the manager's startupDurEvent to the current time minus its
 * device time and writes the event to the database, so a session that never reaches onPageEnd
 * still has a recent duration stored.
 */
package com.letv.tvos.statistics;

import com.letv.tvos.statistics.application.database.EventDatabase;

final class StartupDurSaveTask implements Runnable {
	final StartupTask startupTask;

	StartupDurSaveTask(StartupTask startupTask) {
		this.startupTask = startupTask;
	}

	@Override
	public final void run() {
		if (startupTask.runnable.manager.startedPageCount > 0) {
			if (startupTask.runnable.manager.startupDurEvent != null) {
				// For example, a session started at 100000 and checked at 160000 gets a stay time
				// of 60000 ms.
				startupTask.runnable.manager.startupDurEvent.setStayTime(System.currentTimeMillis() - startupTask.runnable.manager.startupDurEvent.getDeviceTime());
				EventDatabase.getInstance(startupTask.runnable.manager.context).saveEvent(startupTask.runnable.manager.startupDurEvent);
				Logger.warn("EventManager", "saveStartupDurEvent");
			}
		}
		
	}
}
