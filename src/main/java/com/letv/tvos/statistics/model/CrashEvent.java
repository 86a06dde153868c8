/*
 * Event subtype that adds an exception's name and stack text; the empty constructor leaves every
 * field at its default for the setters, while the full one lets Event assign id, uid and
 * deviceTime.
 */
package com.letv.tvos.statistics.model;

/**
 * A reported error or crash (table crashLogs).
 */
public class CrashEvent extends Event {
	private String exceptionName;
	private String exceptionStack;

	public CrashEvent() {
	}

	public CrashEvent(long proofTime, String sessionID, String exceptionName, String exceptionStack) {
		super(proofTime, sessionID);
		this.exceptionName = exceptionName;
		this.exceptionStack = exceptionStack;
	}

	public String getExceptionName() {
		return exceptionName;
	}

	public void setExceptionName(String exceptionName) {
		this.exceptionName = exceptionName;
	}

	public String getExceptionStack() {
		return exceptionStack;
	}

	public void setExceptionStack(String exceptionStack) {
		this.exceptionStack = exceptionStack;
	}
}
