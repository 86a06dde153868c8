package com.taobao.api.internal.util;

import com.taobao.api.ApiRuleException;

/**
 * Checks a request's required fields.
 */
public class b {

	public static final String ERROR_CODE_MISSING_ARGUMENT = "40";

	/**
	 * Refuses a null value or an empty string.
	 */
	public static void a(Object value, String name) throws ApiRuleException {
		// Whitespace-only strings count as missing; other types fail only when null, so an empty
		// list passes.
		if (value == null || (value instanceof String && ((String) value).trim().length() == 0)) {
			// Every missing field reports code "40", with the field name at the end of the
			// message.
			throw new ApiRuleException(ERROR_CODE_MISSING_ARGUMENT, "client-error:Missing required arguments:" + name);
		}
	}

}
