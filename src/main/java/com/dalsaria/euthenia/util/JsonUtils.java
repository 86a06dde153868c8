/*
 * Typed getters over org.json objects that keep a JSON null apart from a default value.
 */
package com.dalsaria.euthenia.util;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Reads that give null for a missing or null value.
 */
public final class JsonUtils {

    private JsonUtils() {
    }

    /**
     * isNull is true for an absent key and for JSONObject.NULL, so only a present non-null value
     * reaches optString.
     */
    public static String getString(JSONObject json, String key) {
        return json.isNull(key) ? null : json.optString(key);
    }

    /**
     * No isNull check is needed, since optJSONArray already gives null for absent, null or
     * non-array values.
     */
    public static JSONArray getJsonArray(JSONObject json, String key) {
        return json.optJSONArray(key);
    }

    /**
     * A present value that is not a number, such as "abc", gives 0 rather than null, because
     * optLong falls back to 0.
     */
    public static Long getLong(JSONObject json, String key) {
        return json.isNull(key) ? null : json.optLong(key);
    }

    public static Integer getInteger(JSONObject json, String key) {
        return json.isNull(key) ? null : json.optInt(key);
    }
}
