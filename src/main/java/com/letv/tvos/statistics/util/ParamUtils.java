package com.letv.tvos.statistics.util;

public final class ParamUtils {

	/** A parameter value as sent: null becomes "". */
	public static String format(String value) {
		// Null and "" look the same once sent.
		return value == null ? "" : value;
	}
}
