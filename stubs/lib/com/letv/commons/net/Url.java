package com.letv.commons.net;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the com.letv.commons library (not served by any registry): one request for
 * NetManager. Method 0 is GET (parameters in the query string), 1 is POST (a JSON string when
 * one is set, otherwise the parameters as JSON or as a form, by setContentTypeIsForJson).
 * Headers added through addRequestHeaders go with every request.
 */
public class Url {

	static final Map<String, String> requestHeaders = new HashMap<String, String>();

	final String url;
	Map<String, String> parms;
	int requestMethod;
	boolean contentTypeIsForJson = true;
	boolean isShouldCache = true;
	String jsonString;

	public Url(String url) {
		this.url = url;
	}

	public static void addRequestHeaders(Map<String, String> headers) {
		synchronized (requestHeaders) {
			requestHeaders.putAll(headers);
		}
	}

	public Url setParms(Map<String, String> parms) {
		this.parms = parms;
		return this;
	}

	public Url setRequestMethod(int requestMethod) {
		this.requestMethod = requestMethod;
		return this;
	}

	public Url setContentTypeIsForJson(boolean contentTypeIsForJson) {
		this.contentTypeIsForJson = contentTypeIsForJson;
		return this;
	}

	public Url setIsShouldCache(boolean isShouldCache) {
		this.isShouldCache = isShouldCache;
		return this;
	}

	public Url setJsonString(String jsonString) {
		this.jsonString = jsonString;
		return this;
	}
}
