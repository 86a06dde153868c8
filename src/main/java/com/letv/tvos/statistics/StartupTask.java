/*
 * Background step of initialization that works through the manager held by its InitTask.
 * doInBackground deletes stored events older than the cutoff, and onPostExecute then registers the
 * recurring work. Policy 2 registers the connectivity-checked interval upload and policy 3 uploads
 * at once. Under every policy, the duration save task and the pending-queue save task are also
 * registered with 15000 ms timings.
 */
package com.letv.tvos.statistics;

import com.letv.tvos.statistics.application.AsyncTask2;
import com.letv.tvos.statistics.application.database.EventDatabase;
import com.letv.tvos.statistics.util.DeviceUtil;

final class StartupTask implements AsyncTask2 {

	final InitTask runnable;

	StartupTask(InitTask runnable) {
		this.runnable = runnable;
	}

	@Override
	public final Object doInBackground() {
		// 删除两天前的事件
		EventDatabase.getInstance(this.runnable.manager.context).deleteEventsBefore(
				(DeviceUtil.currentTime() - 172800000L) + "");
		return null;
	}

	@Override
	public final void onPostExecute(Object object) {
		if (StatisticsConfig.reportPolicy == 2) {
			runnable.manager.scheduler.addTask(0l, StatisticsConfig.reportIntervalMillis, new ConnectedReportTask(this));
		} else if (StatisticsConfig.reportPolicy == 3) {
			Logger.debug("EventManager", "===REPORT_POLICY_LAUNCH==sendEvents======");
			runnable.manager.sendEvents(true);
		}
		
		// These two tasks are registered whatever the policy, once each time onPostExecute runs.
		runnable.manager.scheduler.addTask(20000l, 15000l, new StartupDurSaveTask(this));
		
		runnable.manager.scheduler.addTask(15000l, 15000l, new PendingCheckTask(this));
	}
	
}
