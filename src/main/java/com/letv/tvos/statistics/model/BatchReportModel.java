package com.letv.tvos.statistics.model;

/**
 * The /log/batch answer: code 0 when the batch was taken, otherwise desc tells why not.
 */
public class BatchReportModel {
	/**
	 * Only getters exist, so these values come only from the parsed answer.
	 */
	private int code;
	private String desc;

	/**
	 * 0 means the batch was taken; any other value is a refusal.
	 */
	public int getCode() {
		return code;
	}

	public String getDesc() {
		return desc;
	}
}
