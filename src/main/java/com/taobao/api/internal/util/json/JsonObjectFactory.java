package com.taobao.api.internal.util.json;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Makes the containers JsonParser fills: a Map for each JSON object, a List for each array.
 */
public class JsonObjectFactory {

	public JsonObjectFactory() {
	}

	/**
	 * LinkedHashMap keeps keys in the order they appear in the JSON text.
	 */
	public Map<String, Object> newObject() {
		return new LinkedHashMap<String, Object>();
	}

	/**
	 * An ArrayList keeps array items in their JSON order.
	 */
	public List<Object> newArray() {
		return new ArrayList<Object>();
	}

}
