/*
 * Event subtype that adds stayTime, the session length; the full constructor lets Event assign id,
 * uid and deviceTime.
 */
package com.letv.tvos.statistics.model;

/**
 * How long a session has lasted (table startupdurs).
 */
public class StartupDurEvent extends Event {
	private long stayTime;

	public StartupDurEvent() {
	}

	public StartupDurEvent(long proofTime, String sessionID, long stayTime) {
		super(proofTime, sessionID);
		this.stayTime = stayTime;
	}

	public long getStayTime() {
		return stayTime;
	}

	public void setStayTime(long stayTime) {
		this.stayTime = stayTime;
	}
}
