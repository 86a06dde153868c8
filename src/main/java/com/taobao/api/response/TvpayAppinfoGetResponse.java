/*
 * Holds the parsed reply of the taobao.tvpay.appinfo.get call in three nested levels. The response
 * carries a result with a code and a message. The result's data holds the app info, and the app
 * info holds the app configuration, whose props arrive as one JSON text. Each field is filled from
 * the JSON key named in its @ApiField annotation and is read only through getters.
 */
package com.taobao.api.response;

import com.taobao.api.TaobaoResponse;
import com.taobao.api.TaobaoObject;
import com.taobao.api.internal.annotation.ApiField;

/**
 * TOP API: taobao.tvpay.appinfo.get response.
 */
public class TvpayAppinfoGetResponse extends TaobaoResponse {

	private static final long serialVersionUID = 1L;

	@ApiField("result")
	private TopResultDo result;

	public TopResultDo getResult() {
		return result;
	}

	/**
	 * Result code, message and the app info.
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
		private GetAppInfoResultDo data;

		public GetAppInfoResultDo getData() {
			return data;
		}

	}

	/**
	 * The app info.
	 */
	public static class GetAppInfoResultDo extends TaobaoObject {

		private static final long serialVersionUID = 1L;

		@ApiField("app_config")
		private AppConfig appConfig;

		public AppConfig getAppConfig() {
			return appConfig;
		}

	}

	/**
	 * The app configuration; configProps is a JSON text.
	 */
	public static class AppConfig extends TaobaoObject {

		private static final long serialVersionUID = 1L;

		/**
		 * Kept as a raw string, so callers parse the JSON themselves.
		 */
		@ApiField("config_props")
		private String configProps;

		public String getConfigProps() {
			return configProps;
		}

	}

}
