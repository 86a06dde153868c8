package com.taobao.api;

/**
 * The TOP client.
 */
public interface e {

	<T extends TaobaoResponse> T a(g<T> request) throws ApiException;

	<T extends TaobaoResponse> T a(g<T> request, String session) throws ApiException;

	<T extends TaobaoResponse> void a(g<T> request, d<T> callback);

	<T extends TaobaoResponse> void a(g<T> request, String session, d<T> callback);

}
