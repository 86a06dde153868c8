package com.taobao.api;

/**
 * A request broke a rule of its API (a required field is missing) and was not sent.
 */
public class ApiRuleException extends ApiException {

	private static final long serialVersionUID = 1L;

	/**
	 * A subclass of ApiException, so catching ApiException catches rule failures too.
	 */
	public ApiRuleException(String errCode, String errMsg) {
		super(errCode, errMsg);
	}

}
