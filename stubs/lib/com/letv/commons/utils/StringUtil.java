package com.letv.commons.utils;

/**
 * Stand-in for the com.letv.commons library (not served by any registry): string helpers.
 */
public class StringUtil {

	public static String changeNullToEmpty(String str) {
		return str == null ? "" : str;
	}
}
