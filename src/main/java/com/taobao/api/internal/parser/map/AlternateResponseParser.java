package com.taobao.api.internal.parser.map;

import com.taobao.api.ApiException;
import com.taobao.api.TaobaoResponse;
import com.taobao.api.internal.util.a_2;

/**
 * The debug-mode parser: logs the reply text, then maps it as MapResponseParser does.
 */
public class AlternateResponseParser extends MapResponseParser {

	@Override
	public <T extends TaobaoResponse> T parse(String rsp, Class<T> cls) throws ApiException {
		// Runs before super.parse, so text that then fails to parse has still passed through it.
		a_2.a("ResponseReader", cls.getSimpleName() + " <- " + rsp);
		return super.parse(rsp, cls);
	}

}
