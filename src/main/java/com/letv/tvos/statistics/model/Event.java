package com.letv.tvos.statistics.model;

import java.util.UUID;

/**
 * Base of the recorded events. The id is the row key in the event's table and the uid goes to the
 * server as "seq". deviceTime is the local clock when the event was made; proofTime the server-proofed
 * time, 0 until the time proof has arrived.
 */
public class Event {
	private long id;
	private String uid;
	private long deviceTime;
	private long proofTime;
	private String sessionID;

	/**
	 * Leaves id 0, uid null and the times 0; the setters must fill them.
	 */
	public Event() {
	}

	public Event(long proofTime, String sessionID) {
		// Clock millis plus the hash of a random UUID. The hash may be negative, so ids do not
		// follow time order.
		this.id = System.currentTimeMillis() + UUID.randomUUID().toString().hashCode();
		// A second UUID, separate from the one hashed into id.
		this.uid = UUID.randomUUID().toString();
		// Read apart from the clock in id, so the two values may differ.
		this.deviceTime = System.currentTimeMillis();
		this.proofTime = proofTime;
		this.sessionID = sessionID;
	}

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public long getDeviceTime() {
		return deviceTime;
	}

	public void setDeviceTime(long deviceTime) {
		this.deviceTime = deviceTime;
	}

	public long getProofTime() {
		return proofTime;
	}

	public void setProofTime(long proofTime) {
		this.proofTime = proofTime;
	}

	public String getSessionID() {
		return sessionID;
	}

	public void setSessionID(String sessionID) {
		this.sessionID = sessionID;
	}

	@Override
	public String toString() {
		return getClass().getSimpleName() + "{id=" + id + ", uid=" + uid + ", deviceTime=" + deviceTime
				+ ", proofTime=" + proofTime + ", sessionID=" + sessionID + "}";
	}
}
