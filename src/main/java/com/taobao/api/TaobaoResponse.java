package com.taobao.api;

import com.taobao.api.internal.annotation.ApiField;

import java.io.Serializable;

/**
 * Base of the TOP responses. The error fields are filled from {"error_response":{...}}.
 */
public abstract class TaobaoResponse implements Serializable {

	private static final long serialVersionUID = 1L;

	@ApiField("code")
	private String errorCode;

	@ApiField("msg")
	private String msg;

	@ApiField("sub_code")
	private String subCode;

	@ApiField("sub_msg")
	private String subMsg;

	private String body;

	public String getErrorCode() {
		return errorCode;
	}

	public String getMsg() {
		return msg;
	}

	public String getSubCode() {
		return subCode;
	}

	public String getSubMsg() {
		return subMsg;
	}

	public String getBody() {
		return body;
	}

	public void setBody(String body) {
		this.body = body;
	}

	/**
	 * A reply is a success when it carries neither an error code nor a sub code.
	 */
	public boolean isSuccess() {
		// Empty strings count as absent, so a reply with only msg set is still a success.
		return (errorCode == null || errorCode.length() == 0) && (subCode == null || subCode.length() == 0);
	}

}
