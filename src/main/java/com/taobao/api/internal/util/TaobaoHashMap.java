package com.taobao.api.internal.util;

import java.util.HashMap;

/**
 * The text parameters of a request; null values are left out.
 */
public class TaobaoHashMap extends HashMap<String, String> {

	private static final long serialVersionUID = 1L;

	public TaobaoHashMap() {
		super();
	}

	@Override
	public String put(String key, String value) {
		// A null value is never stored, and an existing key keeps its old value; the call then
		// returns null.
		if (value != null) {
			return super.put(key, value);
		}
		return null;
	}

	public String put(String key, Object value) {
		// Other objects are stored as their toString text, e.g. 5L becomes "5"; a null object is
		// skipped like a null string.
		return put(key, value == null ? null : value.toString());
	}

}
