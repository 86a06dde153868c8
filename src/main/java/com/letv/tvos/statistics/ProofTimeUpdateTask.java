package com.letv.tvos.statistics;

import com.letv.tvos.statistics.application.database.EventDatabase;
import com.letv.tvos.statistics.model.Event;

import java.util.List;

/**
 * Writes the proofed times of events back to their stored rows.
 */
final class ProofTimeUpdateTask implements Runnable {
	final EventManager manager;
	private final List<Event> events;

	ProofTimeUpdateTask(EventManager manager, List<Event> events) {
		this.manager = manager;
		// The list is kept by reference, so changes made before run are the ones written.
		this.events = events;
	}

	@Override
	public final void run() {
		EventDatabase.getInstance(manager.context).updateEvents(events);
	}
}
