package com.taobao.api;

/**
 * Callback of an asynchronous TOP call.
 */
public interface d<T extends TaobaoResponse> {

	/** A reply arrived and was parsed (it may be an error reply). */
	void a(T rsp);

	/** The call failed before a reply was parsed; rsp is null then. */
	void a(T rsp, String errMsg);

}
