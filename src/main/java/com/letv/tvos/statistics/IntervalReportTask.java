/*
 * Posted by ConnectedReportTask on each connected interval tick. It asks for an upload of stored
 * events with includeSession set to false, and canSend decides whether a batch actually starts.
 */
package com.letv.tvos.statistics;

final class IntervalReportTask implements Runnable {
	final ConnectedReportTask connectedTask;

	IntervalReportTask(ConnectedReportTask connectedTask) {
		this.connectedTask = connectedTask;
	}

	@Override
	public final void run() {
		EventManager manager = this.connectedTask.startupTask.runnable.manager;
		Logger.debug("EventManager", "===REPORT_POLICY_INTERVAL==sendEvents==Config.reportTimeInterval===="
				+ StatisticsConfig.reportIntervalMillis);
		manager.sendEvents(false);
	}
}
