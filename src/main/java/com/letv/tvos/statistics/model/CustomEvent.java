/*
 * Event subtype for named app events, carrying the event id, the id of the event before it, a
 * duration, a count and its attributes. Attributes arrive as a map and are kept only as their JSON
 * text, so the stored form is a single string column.
 */
package com.letv.tvos.statistics.model;

import org.json.JSONObject;

import java.util.Map;

/**
 * An event the app names itself (table cevent); its attributes are kept as a JSON object text.
 */
public class CustomEvent extends Event {
	private String eventID;
	private String perEventID;
	private String extraParameter;
	private long duration;
	/**
	 * Field initialisers run before constructor bodies, so every constructor starts count at 1;
	 * only setCount changes it.
	 */
	private int count = 1;
	/**
	 * Stays 0 unless the seven-argument constructor is used.
	 */
	private int type;

	public CustomEvent() {
	}

	public CustomEvent(long proofTime, String sessionID, String eventID, long duration, String perEventID,
			Map<String, String> extraParameterMap) {
		super(proofTime, sessionID);
		this.eventID = eventID;
		this.duration = duration;
		this.perEventID = perEventID;
		// Goes through the setter so the map becomes JSON text at once; a map holding level mapped
		// to 3 is stored as {"level":"3"}.
		setExtraParameterMap(extraParameterMap);
	}

	public CustomEvent(long proofTime, String sessionID, String eventID, long duration, String perEventID,
			Map<String, String> extraParameterMap, int type) {
		this(proofTime, sessionID, eventID, duration, perEventID, extraParameterMap);
		this.type = type;
	}

	public String getEventID() {
		return eventID;
	}

	public void setEventID(String eventID) {
		this.eventID = eventID;
	}

	public String getPerEventID() {
		return perEventID;
	}

	public void setPerEventID(String perEventID) {
		this.perEventID = perEventID;
	}

	public String getExtraParameter() {
		return extraParameter;
	}

	public void setExtraParameter(String extraParameter) {
		this.extraParameter = extraParameter;
	}

	public void setExtraParameterMap(Map<String, String> extraParameterMap) {
		// A null map gives null text rather than "{}"; since the map is turned into a string here,
		// later changes to it do not reach the event.
		this.extraParameter = extraParameterMap == null ? null : new JSONObject(extraParameterMap).toString();
	}

	public long getDuration() {
		return duration;
	}

	public void setDuration(long duration) {
		this.duration = duration;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}
}
