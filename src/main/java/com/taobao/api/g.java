package com.taobao.api;

import java.util.Map;

/**
 * A TOP request.
 */
public interface g<T extends TaobaoResponse> {

	/** Extra (user-defined) text parameters. */
	Map<String, String> a();

	/**
	 * Null lets the client stamp the send time instead.
	 */
	void a(Long timestamp);

	/**
	 * Returns what a(Long) set, possibly null.
	 */
	Long b();

	/** The API method name. */
	String c();

	/** The request's own text parameters. */
	Map<String, String> d();

	/** The response class. */
	Class<T> e();

	/** Checks the required fields before sending. */
	void f() throws ApiRuleException;

}
