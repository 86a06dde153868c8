/*
 * Gson parser for the configuration answer; the anonymous TypeToken keeps the full
 * BaseResponse<ConfigurationModel> type, so data becomes a ConfigurationModel.
 */
package com.letv.tvos.statistics.application.network;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.letv.tvos.statistics.model.ConfigurationModel;

/**
 * Parses the /log/config answer.
 */
final class ConfigurationHandler implements ResponseParser<ConfigurationModel> {
	final RequestFactory factory;

	ConfigurationHandler(RequestFactory factory) {
		this.factory = factory;
	}

	@Override
	public final BaseResponse<ConfigurationModel> parse(String text) {
		// Malformed JSON makes fromJson throw a JsonSyntaxException, which parse does not catch.
		return new Gson().fromJson(text, new TypeToken<BaseResponse<ConfigurationModel>>() {
		}.getType());
	}
}
