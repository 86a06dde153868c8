/*
 * Holds three independent result values: a string of error codes, a string of error messages and a
 * success flag. Each has its own setter, and no code here ties the flag to the error fields, so a
 * response can hold any mix of them.
 */
package com.taobao.api.response;

import com.taobao.api.TaobaoResponse;
import com.taobao.api.internal.annotation.ApiField;

public class DegGatewayDataReportResponse extends TaobaoResponse {

	private static final long serialVersionUID = 8559383322623179629L;

	/** 
	 * 错误码
	 */
	@ApiField("error_codes")
	private String errorCodes;

	/** 
	 * 错误信息
	 */
	@ApiField("error_msgs")
	private String errorMsgs;

	/** 
	 * 是否成功
	 */
	@ApiField("is_success")
	private Boolean isSuccess;

	public String getErrorCodes() {
		return errorCodes;
	}

	public String getErrorMsgs() {
		return errorMsgs;
	}

	/**
	 * Returns the Boolean wrapper, which is null when unset, so compare with Boolean.TRUE.equals
	 * rather than unboxing it.
	 */
	public Boolean getIsSuccess() {
		return isSuccess;
	}

	public void setErrorCodes(String errorCodes) {
		this.errorCodes = errorCodes;
	}

	public void setErrorMsgs(String errorMsgs) {
		this.errorMsgs = errorMsgs;
	}

	public void setIsSuccess(Boolean isSuccess) {
		this.isSuccess = isSuccess;
	}

}
