/*
 * Callback for the time request started by DeviceUtil.init: an answer hands the server time to
 * DeviceUtil.onServerTime, which sets the clock offset; a failure only logs a warning, leaving
 * eventTime at 0.
 */
package com.letv.tvos.statistics.util;

import com.letv.tvos.statistics.Logger;
import com.letv.tvos.statistics.application.network.IRequest;
import com.letv.tvos.statistics.application.network.ResponseCallback;
import com.letv.tvos.statistics.model.ProofTimeModel;

/**
 * Takes the /log/time answer to DeviceUtil.
 */
final class ProofTimeCallback implements ResponseCallback<ProofTimeModel> {

	@Override
	public final void onResponse(IRequest<ProofTimeModel> request, String responseText) {
		ProofTimeModel model = request.getResponse().getData();
		// An answer without data leaves the clock unproofed.
		if (model != null) {
			DeviceUtil.onServerTime(model.getTime());
		}
	}

	@Override
	public final void onResponseText(String message) {
		Logger.warn("LetvEventAgent", "time proof failed");
	}
}
