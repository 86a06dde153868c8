package com.letv.tvos.statistics.util;

/**
 * Told when the server time has been fetched: the server time and how far the local clock is
 * behind it.
 */
public interface TimeProofListener {
	/**
	 * Example: proofTime 10000 with a local 9000 gives timeDifference 1000.
	 */
	void onTimeProofed(long proofTime, long timeDifference);
}
