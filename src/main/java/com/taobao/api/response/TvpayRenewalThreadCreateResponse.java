/*
 * Holds the parsed reply of taobao.tvpay.renewal.thread.create. A result with a code, a message
 * and a success flag wraps data that carries the renewal's thread number and the QR code used to
 * sign it. Each field is filled from its @ApiField key and read only through getters.
 */
package com.taobao.api.response;

import com.taobao.api.TaobaoResponse;
import com.taobao.api.TaobaoObject;
import com.taobao.api.internal.annotation.ApiField;

/**
 * TOP API: taobao.tvpay.renewal.thread.create response.
 */
public class TvpayRenewalThreadCreateResponse extends TaobaoResponse {

	private static final long serialVersionUID = 1L;

	@ApiField("result")
	private TopResultDo result;

	public TopResultDo getResult() {
		return result;
	}

	/**
	 * Result code, message and the created renewal.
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

		/**
		 * A Boolean object that is null when absent, so unboxing it directly would throw.
		 */
		@ApiField("success")
		private Boolean success;

		public Boolean getSuccess() {
			return success;
		}

		@ApiField("data")
		private RenewalResultDo data;

		public RenewalResultDo getData() {
			return data;
		}

	}

	/**
	 * The renewal created and the QR code to sign it with.
	 */
	public static class RenewalResultDo extends TaobaoObject {

		private static final long serialVersionUID = 1L;

		@ApiField("thread_no")
		private String threadNo;

		public String getThreadNo() {
			return threadNo;
		}

		@ApiField("qr_code")
		private String qrCode;

		public String getQrCode() {
			return qrCode;
		}

	}

}
