package com.letv.tvos.statistics.application.network;

import java.lang.reflect.Type;
import java.util.Map;

/**
 * One request to the report server, built by RequestBuilder and sent by HttpRequestTask, which
 * stores the status, the parsed response and hands both to the callback.
 */
public class IRequest<T> {

	public enum RequestMethod {
		GET, POST
	}

	public enum RequestProtocol {
		HTTP
	}

	private final String url;
	private final RequestMethod method;
	private final Map params;
	/**
	 * This is set only for request type 1, and then params is null.
	 */
	private final Object body;
	private final Type responseType;
	private final boolean checkStatus;
	private final ResponseParser<T> parser;
	private int statusCode;
	private BaseResponse<T> response;
	private ResponseCallback<T> callback;
	/**
	 * The caller may use this slot freely, and IRequest itself never reads it.
	 */
	private Object tag;

	/**
	 * The constructor is package-private, so requests come from RequestBuilder.
	 */
	IRequest(String url, RequestMethod method, Map params, Object body, Type responseType,
			boolean checkStatus, ResponseParser<T> parser) {
		this.url = url;
		this.method = method;
		this.params = params;
		this.body = body;
		this.responseType = responseType;
		this.checkStatus = checkStatus;
		this.parser = parser;
	}

	public String getUrl() {
		return url;
	}

	public RequestMethod getMethod() {
		return method;
	}

	/** Form or query parameters; null when they go as the JSON body. */
	public Map getParams() {
		return params;
	}

	public Object getBody() {
		return body;
	}

	public Type getResponseType() {
		return responseType;
	}

	public boolean isCheckStatus() {
		return checkStatus;
	}

	public ResponseParser<T> getParser() {
		return parser;
	}

	public void setStatusCode(int statusCode) {
		this.statusCode = statusCode;
	}

	public BaseResponse<T> getResponse() {
		return response;
	}

	public void setResponse(BaseResponse<T> response) {
		this.response = response;
	}

	public ResponseCallback<T> getCallback() {
		return callback;
	}

	/**
	 * RequestExecutor.execute sets this again on every send.
	 */
	public void setCallback(ResponseCallback<T> callback) {
		this.callback = callback;
	}

	public Object getTag() {
		return tag;
	}

	public void setTag(Object tag) {
		this.tag = tag;
	}
}
