package com.letv.commons.net.controller;

/**
 * Stand-in for the com.letv.commons library (not served by any registry): the receiver of a
 * DataGetController's answer, on the main thread. setData gets the parsed body (the second value
 * is always null here); failMsg gets the error body or text and the HTTP status (-1: no answer).
 */
public interface DataResponse {

	void setData(Object data, Object trans);

	void failMsg(String msg, int errorFrom);
}
