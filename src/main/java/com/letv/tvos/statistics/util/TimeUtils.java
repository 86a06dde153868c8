package com.letv.tvos.statistics.util;

public final class TimeUtils {

	/** The proofed current time, 0 while the time proof has not arrived. */
	public static Long getProofTime() {
		// Never null; 0 marks a time not yet proofed.
		return Long.valueOf(DeviceUtil.eventTime());
	}
}
