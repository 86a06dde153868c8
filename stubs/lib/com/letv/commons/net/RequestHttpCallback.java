package com.letv.commons.net;

import java.lang.reflect.Type;

/**
 * Stand-in for the com.letv.commons library (not served by any registry): the answer to one
 * NetManager request, on the main thread. A 2xx body is parsed with Gson into the type given here
 * and passed to responseSuccess; any other status, a body that does not parse, or no answer at all
 * (status -1) goes to onFailure with the body or the error text.
 */
public abstract class RequestHttpCallback {

	final Type type;

	public RequestHttpCallback(Type type) {
		this.type = type;
	}

	public abstract void onFailure(int status, String error);

	public abstract void responseSuccess(Object o);
}
