package com.letv.tvos.statistics.application.network;

/**
 * Turns the text of an answer into its BaseResponse; set on a request with
 * RequestBuilder.setHandler.
 */
public interface ResponseParser<T> {
	/**
	 * Gets the whole answer text in one string.
	 */
	BaseResponse<T> parse(String text);
}
