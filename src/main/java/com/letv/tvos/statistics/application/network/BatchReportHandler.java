/*
 * Gson parser for the batch-report answer; the anonymous TypeToken keeps the full
 * BaseResponse<BatchReportModel> type, so Gson fills data as a BatchReportModel.
 */
package com.letv.tvos.statistics.application.network;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.letv.tvos.statistics.model.BatchReportModel;

/**
 * Parses the /log/batch answer.
 */
final class BatchReportHandler implements ResponseParser<BatchReportModel> {
	final RequestFactory factory;

	BatchReportHandler(RequestFactory factory) {
		this.factory = factory;
	}

	@Override
	public final BaseResponse<BatchReportModel> parse(String text) {
		// Malformed JSON makes fromJson throw a JsonSyntaxException, which parse does not catch.
		return new Gson().fromJson(text, new TypeToken<BaseResponse<BatchReportModel>>() {
		}.getType());
	}
}
