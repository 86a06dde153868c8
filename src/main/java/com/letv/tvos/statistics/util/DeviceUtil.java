package com.letv.tvos.statistics.util;

import android.content.Context;

import com.letv.tvos.statistics.application.RequestExecutor;
import com.letv.tvos.statistics.application.network.RequestFactory;

/**
 * The device and proofed clocks. init asks the report server for its time; once it answers,
 * eventTime is the local time moved by the difference and the listener is told.
 */
public final class DeviceUtil {
	private static TimeProofListener timeProofListener;
	private static boolean timeProofed = false;
	private static long timeDifference = 0L;

	/**
	 * Asynchronous: eventTime stays 0 until the answer arrives. DeviceInfo.mac and
	 * Common.sessionId must be set first.
	 */
	public static void init(Context context) {
		RequestExecutor.getInstance().execute(
				RequestFactory.getInstance().createProofTimeRequest(DeviceInfo.mac, Common.sessionId),
				new ProofTimeCallback());
	}

	public static void setTimeProofListener(TimeProofListener listener) {
		timeProofListener = listener;
	}

	/**
	 * The local clock, not proofed.
	 */
	public static long currentTime() {
		return System.currentTimeMillis();
	}

	/** The proofed time now, or 0 until the server time is known. */
	public static long eventTime() {
		return timeProofed ? System.currentTimeMillis() + timeDifference : 0L;
	}

	static void onServerTime(long serverTime) {
		// Positive when the local clock is behind: server 10000 and local 9000 give 1000.
		timeDifference = serverTime - System.currentTimeMillis();
		timeProofed = true;
		if (timeProofListener != null) {
			timeProofListener.onTimeProofed(serverTime, timeDifference);
		}
	}
}
