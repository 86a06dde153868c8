package com.letv.tvos.statistics.model;

/**
 * The start of a session (table startups).
 */
public class StartupEvent extends Event {

	/**
	 * Leaves every field at its default; the setters fill them.
	 */
	public StartupEvent() {
	}

	/** The startups table keeps no duration, so stayTime is not stored. */
	public StartupEvent(long proofTime, String sessionID, long stayTime) {
		super(proofTime, sessionID);
	}
}
