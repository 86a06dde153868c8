/*
 * Decodes response text into the fixed type T, using a parser chosen by the debug flag.
 */
package com.taobao.api.internal.parser.map;

import com.taobao.api.ApiException;
import com.taobao.api.ResponseDecoder;
import com.taobao.api.TaobaoResponse;
import com.taobao.api.internal.annotation.ApiResponseParser;

public class ResponseReader<T extends TaobaoResponse> implements ResponseDecoder<T> {

	private Class<T> type;

	private boolean debugMode;

	public ResponseReader(Class<T> type, boolean debugMode) {
		this.type = type;
		this.debugMode = debugMode;
	}

	@Override
	public T parse(String text) throws ApiException {
		ApiResponseParser rp;
		// A new parser is created on every call, so calls share no parser state.
		if (debugMode) {
			rp = new AlternateResponseParser();
		} else {
			rp = new MapResponseParser();
		}
		return rp.parse(text, type);

	}
}
