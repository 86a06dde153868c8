package com.letv.tvos.statistics.application;

import com.letv.tvos.statistics.application.network.HttpRequestTask;
import com.letv.tvos.statistics.application.network.IRequest;
import com.letv.tvos.statistics.application.network.ResponseCallback;

/**
 * Sends a request on an HttpRequestTask; the callback rides on the request and is called on the
 * main thread when the task ends.
 */
public final class RequestExecutor {
	private static RequestExecutor instance;

	private RequestExecutor() {
	}

	/**
	 * This is synchronized, so two first callers cannot create two instances.
	 */
	public static synchronized RequestExecutor getInstance() {
		if (instance == null) {
			instance = new RequestExecutor();
		}
		return instance;
	}

	public final <T> void execute(IRequest<T> request, ResponseCallback<T> callback) {
		// Each send sets the callback again, replacing any callback set earlier.
		request.setCallback(callback);
		// HttpRequestTask casts its parameters to IRequest[], so the array is handed over as is.
		new HttpRequestTask().execute((Object[]) new IRequest[] { request });
	}
}
