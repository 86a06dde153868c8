/*
 * Turns reply text into plain Java values using Gson's tree parser. convert() walks the tree
 * recursively and fills containers made by the JsonObjectFactory.
 */
package com.taobao.api.internal.util.json;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

/**
 * Parses JSON text into Maps, Lists, Strings, Numbers (Long where integral), Booleans and null.
 */
public class JsonParser {

	private final JsonObjectFactory factory;

	public JsonParser(JsonObjectFactory factory) {
		this.factory = factory;
	}

	/**
	 * Returns null when the text is not JSON.
	 */
	public Object parse(String text) {
		if (text == null) {
			return null;
		}
		try {
			return convert(com.google.gson.JsonParser.parseString(text));
		} catch (JsonParseException e) {
			return null;
		}
	}

	private Object convert(JsonElement element) {
		if (element == null || element.isJsonNull()) {
			return null;
		}
		if (element.isJsonObject()) {
			// With the default factory, objects are LinkedHashMaps, so keys keep the order they
			// had in the text.
			Map<String, Object> map = factory.newObject();
			for (Map.Entry<String, JsonElement> entry : ((JsonObject) element).entrySet()) {
				map.put(entry.getKey(), convert(entry.getValue()));
			}
			return map;
		}
		if (element.isJsonArray()) {
			List<Object> list = factory.newArray();
			for (JsonElement item : (JsonArray) element) {
				list.add(convert(item));
			}
			return list;
		}
		JsonPrimitive primitive = (JsonPrimitive) element;
		if (primitive.isBoolean()) {
			return primitive.getAsBoolean();
		}
		if (primitive.isNumber()) {
			BigDecimal number = primitive.getAsBigDecimal();
			try {
				// Integral values within long range become Long, so 5 and 1.0 give 5 and 1. Values
				// like 2.5 or 1e20 fall back to Double.
				return number.longValueExact();
			} catch (ArithmeticException e) {
				return number.doubleValue();
			}
		}
		// Anything left at this point is a string primitive.
		return primitive.getAsString();
	}

}
