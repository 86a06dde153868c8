/*
 * Holds the parsed reply of taobao.tvpay.order.query. A result with a code and a message wraps
 * data that carries only the order's status string. Fields are filled by their @ApiField keys and
 * exposed through getters.
 */
package com.taobao.api.response;

import com.taobao.api.TaobaoResponse;
import com.taobao.api.TaobaoObject;
import com.taobao.api.internal.annotation.ApiField;

/**
 * TOP API: taobao.tvpay.order.query response.
 */
public class TvpayOrderQueryResponse extends TaobaoResponse {

	private static final long serialVersionUID = 1L;

	@ApiField("result")
	private TopResultDo result;

	public TopResultDo getResult() {
		return result;
	}

	/**
	 * Result code, message and the order.
	 */
	public static class TopResultDo extends TaobaoObject {

		private static final long serialVersionUID = 1L;

		@ApiField("code")
		private String code;

		public String getCode() {
			return code;
		}

		@ApiField("message")
		private String message;

		public String getMessage() {
			return message;
		}

		@ApiField("data")
		private OrderQueryResultDo data;

		public OrderQueryResultDo getData() {
			return data;
		}

	}

	/**
	 * The order's state: INIT, PAYMENT_SUCCESS or another.
	 */
	public static class OrderQueryResultDo extends TaobaoObject {

		private static final long serialVersionUID = 1L;

		/**
		 * A free string rather than an enum, so any state the gateway sends passes through
		 * unchanged.
		 */
		@ApiField("status")
		private String status;

		public String getStatus() {
			return status;
		}

	}

}
