/*
 * Receives the result of a batch upload started by BatchReportTask and puts the manager back in a
 * state where another batch can start. When onResponse runs, it logs the server code, deletes the
 * uploaded events from the local database and posts message 100 to the manager's handler. When
 * onResponseText runs, it keeps the events and posts 101 instead. Both paths set canSend again,
 * which sendEvents cleared before starting the upload.
 */
package com.letv.tvos.statistics;

import com.letv.tvos.statistics.application.database.EventDatabase;
import com.letv.tvos.statistics.application.network.IRequest;
import com.letv.tvos.statistics.application.network.ResponseCallback;
import com.letv.tvos.statistics.model.BatchReportModel;

import java.util.List;

final class BatchReportCallback implements ResponseCallback<BatchReportModel> {
	final BatchReportTask batchTask;
	private final List events;

	BatchReportCallback(BatchReportTask batchTask, List events) {
		this.batchTask = batchTask;
		this.events = events;
	}

	@Override
	public final void onResponse(IRequest<BatchReportModel> request, String s) {
		Logger.debug("EventManager", "===onNetworkCompleteSuccess===resultString== " + s);
		
		if (request.getResponse() != null) {
			BatchReportModel batchReportModel = (BatchReportModel) request.getResponse().getData();
			if (batchReportModel != null) {
				// The tag is the same event list BatchReportTask attached to the request, read
				// here only to count the uploaded events in the log.
				List events = (List) request.getTag();
				if (batchReportModel.getCode() == 0) {
					Logger.debug("EventManager", "成功上报" + events.size() + "条数据");
				} else {
					Logger.warn("EventManager", "数据上报失败 失败原因"
							+ batchReportModel.getDesc());
				}
			}
		}

		// This runs whether the server code was 0, non-zero or the response could not be parsed,
		// so any reply that reaches onResponse removes the batch locally; only onResponseText
		// leaves the rows for a later attempt.
		EventDatabase.getInstance(this.batchTask.manager.context).deleteEvents(this.events);
		this.batchTask.manager.handler.sendEmptyMessage(100);
		// Without this reset sendEvents would skip every later batch, because it starts one only
		// while canSend is true.
		this.batchTask.manager.canSend = true;
	}

	@Override
	public final void onResponseText(String s) {
		Logger.warn("EventManager", "数据上报失败可能是网络出错" + s);
		this.batchTask.manager.handler.sendEmptyMessage(101);
		this.batchTask.manager.canSend = true;
	}
}
