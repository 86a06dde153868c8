package com.letv.tvos.statistics.exception;

/**
 * Thrown when the agent is called with an argument it cannot work with, such as a null context.
 */
public class LetvSdkIllageArgumentException extends RuntimeException {

	/**
	 * Unchecked, so callers need not declare it; the message should name the bad argument.
	 */
	public LetvSdkIllageArgumentException(String message) {
		super(message);
	}
}
