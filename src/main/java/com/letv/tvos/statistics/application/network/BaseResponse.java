package com.letv.tvos.statistics.application.network;

/**
 * The report server's answer: {"code":200,"data":{...}}.
 */
public class BaseResponse<T> {
	/**
	 * Gson fills these fields from JSON. An absent field stays 0 or null.
	 */
	private int code;
	private T data;

	public int getCode() {
		return code;
	}

	public T getData() {
		return data;
	}
}
