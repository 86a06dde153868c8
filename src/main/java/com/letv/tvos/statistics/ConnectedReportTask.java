/*
 * Timer task registered by StartupTask under policy 2. On each tick it posts an IntervalReportTask
 * to the manager's handler only when a network is active and connected, so ticks while offline do
 * nothing.
 */
package com.letv.tvos.statistics;

final class ConnectedReportTask implements Runnable {
	final StartupTask startupTask;

	ConnectedReportTask(StartupTask startupTask) {
		this.startupTask = startupTask;
	}

	@Override
	public final void run() {
		if (StatisticsConfig.reportPolicy == 2 && NetworkStateReceiver.activeNetworkInfo != null
				&& NetworkStateReceiver.activeNetworkInfo.isConnected()) {
			startupTask.runnable.manager.handler.post(new IntervalReportTask(this));
		}
	}
	
}
