package com.letv.tvos.statistics.model;

/**
 * The /log/config answer: the report interval in seconds.
 */
public class ConfigurationModel {
	/**
	 * In seconds; times 1000 gives milliseconds, e.g. 60 gives 60000.
	 */
	private int logInterval;

	public int getLogInterval() {
		return logInterval;
	}
}
