/*
 * Reply whose only payload is the string under result. Call success is judged by the inherited
 * error fields.
 */
package com.taobao.api.response;

import com.taobao.api.TaobaoResponse;
import com.taobao.api.internal.annotation.ApiField;

/**
 * TOP API: taobao.baodian.topservice.sendloadauthcode response.
 */
public class BaodianTopserviceSendloadauthcodeResponse extends TaobaoResponse {

	private static final long serialVersionUID = 1L;

	@ApiField("result")
	private String result;

	public String getResult() {
		return result;
	}

}
