/*
 * Named TypeToken subclass whose generic superclass lets Gson recover BaseResponse<ProofTimeModel>
 * at runtime.
 */
package com.letv.tvos.statistics.application.network;

import com.google.gson.reflect.TypeToken;
import com.letv.tvos.statistics.model.ProofTimeModel;

/**
 * The type of the /log/time answer.
 */
final class ProofTimeTypeToken extends TypeToken<BaseResponse<ProofTimeModel>> {
	final RequestFactory factory;

	ProofTimeTypeToken(RequestFactory factory) {
		this.factory = factory;
	}
}
