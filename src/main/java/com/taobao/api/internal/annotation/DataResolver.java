package com.taobao.api.internal.annotation;

import com.taobao.api.ApiException;

import java.util.List;

/**
 * Reads the values of one parsed JSON object for ObjectBuilder.
 */
public interface DataResolver {

	Object resolveObject(Object key, Class<?> cls) throws ApiException;

	/**
	 * listKey names the wrapper object and itemKey the elements inside it.
	 */
	List<?> resolveList(Object listKey, Object itemKey, Class<?> cls) throws ApiException;

	boolean containsKey(Object key);

	Object getValue(Object key);

}
