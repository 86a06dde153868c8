/*
 * Holds the parsed reply of taobao.tvpay.order.precreate. A result carries a code, a message and a
 * success flag. Its data gives the QR code to pay with, the out order number and the token info.
 * Each level is filled from the JSON key in its @ApiField annotation and is read only through
 * getters.
 */
package com.taobao.api.response;

import com.taobao.api.TaobaoResponse;
import com.taobao.api.TaobaoObject;
import com.taobao.api.internal.annotation.ApiField;

/**
 * TOP API: taobao.tvpay.order.precreate response.
 */
public class TvpayOrderPrecreateResponse extends TaobaoResponse {

	private static final long serialVersionUID = 1L;

	@ApiField("result")
	private TopResultDo result;

	public TopResultDo getResult() {
		return result;
	}

	/**
	 * Result code, message and the created order.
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
		 * A Boolean object, so it is null when the flag is absent, and unboxing it straight into a
		 * boolean would then throw a NullPointerException.
		 */
		@ApiField("success")
		private Boolean success;

		public Boolean getSuccess() {
			return success;
		}

		@ApiField("data")
		private PrecreateResultDo data;

		public PrecreateResultDo getData() {
			return data;
		}

	}

	/**
	 * The QR code to pay the order with and the order number.
	 */
	public static class PrecreateResultDo extends TaobaoObject {

		private static final long serialVersionUID = 1L;

		@ApiField("qr_code")
		private String qrCode;

		public String getQrCode() {
			return qrCode;
		}

		@ApiField("out_order_no")
		private String outOrderNo;

		public String getOutOrderNo() {
			return outOrderNo;
		}

		@ApiField("token_info")
		private String tokenInfo;

		public String getTokenInfo() {
			return tokenInfo;
		}

	}

}
