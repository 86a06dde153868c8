package com.taobao.api;

/**
 * A TOP call failed in the client: a bad request, a transport error or an unreadable reply.
 */
public class ApiException extends Exception {

	private static final long serialVersionUID = 1L;

	public ApiException(String message) {
		super(message);
	}

	public ApiException(Throwable cause) {
		super(cause);
	}

	/**
	 * The message is code and text joined by a colon, e.g. "40:missing".
	 */
	public ApiException(String errCode, String errMsg) {
		super(errCode + ":" + errMsg);
	}

}
