/*
 * Turns a batch of stored events into per-type lists of string maps on a background thread and
 * hands them to the network layer as one upload request. Each event is matched by runtime type
 * against five event classes, and its fields are copied under short keys, with numeric values
 * turned into decimal strings. An event of any other type adds no map but stays in the batch list.
 * That list is attached as the request tag and also given to BatchReportCallback, which deletes
 * those rows once a response arrives; onPostExecute only logs.
 */
package com.letv.tvos.statistics;

import com.letv.tvos.statistics.application.AsyncTask2;
import com.letv.tvos.statistics.application.RequestExecutor;
import com.letv.tvos.statistics.application.network.IRequest;
import com.letv.tvos.statistics.application.network.RequestFactory;
import com.letv.tvos.statistics.model.BatchReportModel;
import com.letv.tvos.statistics.model.CrashEvent;
import com.letv.tvos.statistics.model.CustomEvent;
import com.letv.tvos.statistics.model.Event;
import com.letv.tvos.statistics.model.RedirectEvent;
import com.letv.tvos.statistics.model.StartupDurEvent;
import com.letv.tvos.statistics.model.StartupEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class BatchReportTask implements AsyncTask2 {
	final EventManager manager;
	private final List events;
	/**
	 * These start as empty lists created by sendEvents and are appended to by doInBackground, so
	 * running the same task instance twice would add every map twice.
	 */
	private final ArrayList startupMaps;
	private final ArrayList durMaps;
	private final ArrayList redirectMaps;
	private final ArrayList customMaps;
	private final ArrayList crashMaps;

	BatchReportTask(EventManager manager, List events, ArrayList startupMaps, ArrayList durMaps,
					ArrayList redirectMaps, ArrayList customMaps, ArrayList crashMaps) {
		this.manager = manager;
		this.events = events;
		this.startupMaps = startupMaps;
		this.durMaps = durMaps;
		this.redirectMaps = redirectMaps;
		this.customMaps = customMaps;
		this.crashMaps = crashMaps;
	}

	@Override
	public final Object doInBackground() {
		int i = 0;
		while (i < this.events.size()) {
			Event event = (Event) this.events.get(i);
			// The instanceof chain puts each event in at most one list, and the first matching
			// type wins.
			if (event instanceof StartupEvent) {
				Logger.debug("EventManager", "StartupEvent report: " + event);
				Map contentMap = new HashMap();
				contentMap.put("sid", event.getSessionID());
				// dvt is the device time and pvt the proof time, which onTimeProofed derives as
				// device time plus the measured clock difference; both are sent as decimal
				// strings.
				contentMap.put("dvt", Long.toString(event.getDeviceTime()));
				contentMap.put("pvt", Long.toString(event.getProofTime()));
				contentMap.put("seq", event.getUid());
				this.startupMaps.add(contentMap);
			} else if (event instanceof StartupDurEvent) {
				StartupDurEvent startupDurationEvent = (StartupDurEvent) this.events
						.get(i);
				Map contentMap = new HashMap();
				contentMap.put("sid", startupDurationEvent.getSessionID());
				// dur is the session stay time set by onPageEnd or StartupDurSaveTask, for example
				// "45000" for a session that lasted 45 seconds.
				contentMap.put("dur", Long.toString(startupDurationEvent.getStayTime()));
				contentMap.put("dvt", Long.toString(startupDurationEvent.getDeviceTime()));
				contentMap.put("pvt", Long.toString(startupDurationEvent.getProofTime()));
				contentMap.put("seq", startupDurationEvent.getUid());

				this.durMaps.add(contentMap);
			} else if (event instanceof RedirectEvent) {
				RedirectEvent redirectEvent = (RedirectEvent) this.events
						.get(i);
				Map contentMap = new HashMap();
				contentMap.put("sid", redirectEvent.getSessionID());
				contentMap.put("pgn", redirectEvent.getPageName());
				contentMap.put("ppn", redirectEvent.getPerPageName());
				// pgt is the redirect type as an int string, and st is the page stay time in
				// milliseconds set by onPageEndName.
				contentMap.put("pgt", Integer.toString(redirectEvent.getType()));
				contentMap.put("st", Long.toString(redirectEvent.getStayTime()));
				contentMap.put("dvt", Long.toString(redirectEvent.getDeviceTime()));
				contentMap.put("pvt", Long.toString(redirectEvent.getProofTime()));
				contentMap.put("seq", redirectEvent.getUid());

				this.redirectMaps.add(contentMap);
			} else if (event instanceof CustomEvent) {
				CustomEvent customEvent = (CustomEvent) this.events.get(i);
				Map contentMap = new HashMap();
				contentMap.put("sid", customEvent.getSessionID());
				contentMap.put("eid", customEvent.getEventID());
				contentMap.put("peid", customEvent.getPerEventID());
				
                if (customEvent.getExtraParameter() != null) {
                	"null".equals(customEvent.getExtraParameter());
                }
                // The extra parameter is stored as returned, so a null value becomes a null entry
                // under ep.
                contentMap.put("ep", customEvent.getExtraParameter());
				
				contentMap.put("edur", Long.toString(customEvent.getDuration()));
				contentMap.put("dvt", Long.toString(customEvent.getDeviceTime()));
				contentMap.put("pvt", Long.toString(customEvent.getProofTime()));
				contentMap.put("seq", customEvent.getUid());

				this.customMaps.add(contentMap);
			} else if (event instanceof CrashEvent) {
				CrashEvent crashEvent = (CrashEvent) this.events.get(i);
				Map contentMap = new HashMap();
				contentMap.put("sid", crashEvent.getSessionID());
				contentMap.put("en", crashEvent.getExceptionName());
				// es holds the stack trace text captured by onError, or the raw message string
				// passed to onErrorMessage.
				contentMap.put("es", crashEvent.getExceptionStack());
				contentMap.put("dvt", Long.toString(crashEvent.getDeviceTime()));
				contentMap.put("pvt", Long.toString(crashEvent.getProofTime()));
				contentMap.put("seq", crashEvent.getUid());

				this.crashMaps.add(contentMap);
			}
			i++;
		}

		// All five lists are passed even when some are empty, so a batch of only custom events
		// still supplies four empty lists.
		IRequest<BatchReportModel> requestBatchReportUpload = RequestFactory.getInstance().createBatchReportRequest(
			this.startupMaps, this.durMaps, this.redirectMaps, this.customMaps, this.crashMaps);

		// The tag lets BatchReportCallback read the batch back from the request for its success
		// log.
		requestBatchReportUpload.setTag(this.events);
		// The callback gets the same list so it deletes exactly the rows that were read for this
		// batch.
		RequestExecutor.getInstance().execute(requestBatchReportUpload, new BatchReportCallback(this, events));
		return null;
	}

	@Override
	public final void onPostExecute(Object object) {
		Logger.debug("EventManager", "===onPostExecute===== ");
	}
}
