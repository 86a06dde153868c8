package com.letv.tvos.statistics.model;

/**
 * The /log/time answer: the server's time in milliseconds.
 */
public class ProofTimeModel {
	/**
	 * Milliseconds, compared with System.currentTimeMillis in DeviceUtil.onServerTime.
	 */
	private long time;

	public long getTime() {
		return time;
	}
}
