package com.taobao.api.internal.annotation;

import com.taobao.api.ApiException;
import com.taobao.api.TaobaoResponse;

/**
 * Parses the text of a reply into a response of the given class.
 */
public interface ApiResponseParser {

	<T extends TaobaoResponse> T parse(String rsp, Class<T> cls) throws ApiException;

}
