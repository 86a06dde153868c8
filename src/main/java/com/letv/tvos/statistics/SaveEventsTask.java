/*
 * Runnable that writes a fixed list of events through the EventDatabase of the manager's context,
 * the save counterpart of ProofTimeUpdateTask.
 */
package com.letv.tvos.statistics;

import com.letv.tvos.statistics.application.database.EventDatabase;
import com.letv.tvos.statistics.model.Event;

import java.util.List;

/**
 * Writes events taken from the pending list to the database.
 */
final class SaveEventsTask implements Runnable {
	final EventManager manager;
	/**
	 * Held as given rather than copied, so changes made to the list before run reach the write.
	 */
	private final List<Event> events;

	SaveEventsTask(EventManager manager, List<Event> events) {
		this.manager = manager;
		this.events = events;
	}

	@Override
	public final void run() {
		EventDatabase.getInstance(manager.context).saveEvents(events);
	}
}
