/*
 * Parses like the other handlers, but takes the BaseResponse<ProofTimeModel> type from a named
 * ProofTimeTypeToken rather than an anonymous one.
 */
package com.letv.tvos.statistics.application.network;

import com.google.gson.Gson;
import com.letv.tvos.statistics.model.ProofTimeModel;

/**
 * Parses the /log/time answer.
 */
final class ProofTimeHandler implements ResponseParser<ProofTimeModel> {
	final RequestFactory factory;

	ProofTimeHandler(RequestFactory factory) {
		this.factory = factory;
	}

	@Override
	public final BaseResponse<ProofTimeModel> parse(String text) {
		// A new token is made on each parse.
		return new Gson().fromJson(text, new ProofTimeTypeToken(factory).getType());
	}
}
