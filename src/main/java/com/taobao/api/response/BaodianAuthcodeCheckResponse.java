/*
 * Reply to the auth-code check. It adds three string fields, read from is_success, s_error_code
 * and s_message.
 */
package com.taobao.api.response;

import com.taobao.api.TaobaoResponse;
import com.taobao.api.internal.annotation.ApiField;

/**
 * TOP API: taobao.baodian.authcode.check response.
 */
public class BaodianAuthcodeCheckResponse extends TaobaoResponse {

	private static final long serialVersionUID = 1L;

	@ApiField("is_success")
	private String isSuccess;

	/**
	 * Returns the text of is_success. This is separate from the inherited isSuccess(), which only
	 * checks the error codes.
	 */
	public String getIsSuccess() {
		return isSuccess;
	}

	@ApiField("s_error_code")
	private String sErrorCode;

	public String getsErrorCode() {
		return sErrorCode;
	}

	@ApiField("s_message")
	private String sMessage;

	public String getsMessage() {
		return sMessage;
	}

}
