/*
 * Fluent builder: each setter stores one value and returns the builder so calls chain, and build
 * turns the stored values into an IRequest. Defaults are GET, HTTP, request type 0, no response
 * type, checkStatus false and no parser.
 */
package com.letv.tvos.statistics.application.network;

import java.lang.reflect.Type;
import java.util.Map;

/**
 * Builds an IRequest. Request type 1 sends the parameters as the (gzipped JSON) body; any other
 * type sends them as form or query fields.
 */
public final class RequestBuilder {
	private IRequest.RequestMethod method = IRequest.RequestMethod.GET;
	private IRequest.RequestProtocol protocol = IRequest.RequestProtocol.HTTP;
	private String url;
	/**
	 * Defaults to 0, which puts the map in the params slot.
	 */
	private int requestType;
	private Map params;
	private Type responseType;
	private boolean checkStatus;
	/**
	 * Raw type, so build can hand it to an IRequest of whatever T the caller picks without a cast.
	 */
	private ResponseParser parser;

	public final RequestBuilder setMethod(IRequest.RequestMethod method) {
		this.method = method;
		return this;
	}

	public final RequestBuilder setProtocol(IRequest.RequestProtocol protocol) {
		this.protocol = protocol;
		return this;
	}

	public final RequestBuilder setUrl(String url) {
		this.url = url;
		return this;
	}

	public final RequestBuilder setRequestType(int requestType) {
		this.requestType = requestType;
		return this;
	}

	public final RequestBuilder setParams(Map params) {
		this.params = params;
		return this;
	}

	public final RequestBuilder setResponseType(Type responseType) {
		this.responseType = responseType;
		return this;
	}

	public final RequestBuilder setCheckStatus(boolean checkStatus) {
		this.checkStatus = checkStatus;
		return this;
	}

	public final RequestBuilder setHandler(ResponseParser parser) {
		this.parser = parser;
		return this;
	}

	/**
	 * T is chosen at the call site and nothing checks it against the parser, so a mismatch shows
	 * up only when the response is read.
	 */
	public final <T> IRequest<T> build() {
		// Example: setRequestType(1).setParams(m) gives getParams() null and getBody() m; type 0
		// or 2 gives getParams() m and getBody() null.
		if (requestType == 1) {
			return new IRequest<T>(url, method, null, params, responseType, checkStatus, parser);
		}
		return new IRequest<T>(url, method, params, null, responseType, checkStatus, parser);
	}
}
