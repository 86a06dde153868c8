/*
 * Turns JSON response text into a typed response. The root object's first object-valued entry is
 * taken as the payload and built into cls through ObjectBuilder.
 */
package com.taobao.api.internal.parser.map;

import com.taobao.api.ApiException;
import com.taobao.api.TaobaoResponse;
import com.taobao.api.internal.annotation.ApiResponseParser;
import com.taobao.api.internal.annotation.ObjectBuilder;
import com.taobao.api.internal.util.json.JsonObjectFactory;
import com.taobao.api.internal.util.json.JsonParser;

import java.util.Iterator;
import java.util.Map;

/**
 * 采用Map的方式解析响应结果。 使用{@link JsonObjectFactory}进行json解析。
 * 
 */
public class MapResponseParser implements ApiResponseParser {

	@Override
	public <T extends TaobaoResponse> T parse(String rsp, Class<T> cls) throws ApiException {
		JsonParser jsonParser = new JsonParser(new JsonObjectFactory());
		Object root = jsonParser.parse(rsp);
		if (root instanceof Map) {
			Map<?, ?> rootMap = (Map<?, ?>) root;
			Object data = null;
			// Scalar root entries are skipped; only the first Map met while iterating is used.
			for (Object o : rootMap.values()) {
				if (o instanceof Map) {
					data = o;
					break;
				}
			}
			if (data == null) {
				return null;
			}
			return (T) parseMap((Map<?, ?>) data, cls);
		}
		// A root that is not a JSON object, such as an array, gives null.
		return null;
	}

	/**
	 * Also the re-entry point MapDataResolver calls for nested objects and list elements.
	 */
	public <T> T parseMap(Map<?, ?> dataMap, Class<T> cls) throws ApiException {

		return ObjectBuilder.build(cls, new MapDataResolver(this, dataMap));
	}

}
