/*
 * Supplies field values to ObjectBuilder from one JSON object held as a Map. Nested objects and
 * list elements are handed back to MapResponseParser.parseMap, so each nesting level is built by
 * its own resolver.
 */
package com.taobao.api.internal.parser.map;

import com.taobao.api.ApiException;
import com.taobao.api.internal.annotation.DataResolver;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class MapDataResolver implements DataResolver {
	final MapResponseParser outer;

	final Map data;

	MapDataResolver(MapResponseParser outer, Map data) {
		this.outer = outer;
		this.data = data;
	}

	@Override
	public Object resolveObject(Object field, Class<?> fieldCls) throws ApiException {
		// Only a Map value becomes an object; a missing key or a scalar value yields null.
		Object val = data.get(field);
		if (val instanceof Map) {
			return outer.parseMap((Map) val, fieldCls);
		}
		return null;
	}

	@Override
	public List<?> resolveList(Object arrName, Object elementName, Class<?> elementCls) throws ApiException {
		Object val = data.get(arrName);
		if (val instanceof Map) {
			Map m = (Map) val;
			Object elements = m.get(elementName);
			if (elements == null && arrName != null) {// 去掉数组名的最后一个字符，如：sub_order_infos --> sub_order_info
				String name = arrName.toString();
				elements = m.get(name.substring(0, name.length() - 1));
			}
			// Map elements are built into elementCls and dropped if that yields null, nested lists
			// are skipped, and scalars are kept as they are.
			if (elements instanceof List) {
				List<Object> list = new ArrayList<Object>();
				for (Object o : (List) elements) {
					if (o instanceof Map) {
						Object parsed = outer.parseMap((Map) o, elementCls);
						if (parsed != null) {
							list.add(parsed);
						}
					} else if (!(o instanceof List)) {
						list.add(o);
					}
				}
				return list;
			}
		}
		// Null when the array key does not hold a Map or no List is found under either element
		// key.
		return null;
	}

	@Override
	public boolean containsKey(Object key) {
		return data.containsKey(key);
	}

	@Override
	public Object getValue(Object key) {
		return data.get(key);
	}

}
