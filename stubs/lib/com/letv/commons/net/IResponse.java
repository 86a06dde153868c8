package com.letv.commons.net;

/**
 * Stand-in for the com.letv.commons library (not served by any registry): the JSON envelope the
 * LeTv servers answer with. Gson fills it; callers read the payload through getEntity().
 */
public class IResponse<T> {

	private T entity;

	public T getEntity() {
		return entity;
	}
}
