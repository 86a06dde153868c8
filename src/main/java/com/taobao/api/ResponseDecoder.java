package com.taobao.api;

/**
 * Turns the text of a reply into its response object.
 */
public interface ResponseDecoder<T extends TaobaoResponse> {

	/**
	 * Throws ApiException for text it cannot turn into a response.
	 */
	T parse(String rsp) throws ApiException;

}
