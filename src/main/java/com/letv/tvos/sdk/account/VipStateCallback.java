/*
 * Adapts the VIP check response for the caller's listener. A network failure passes its status and
 * error through. A success unwraps the VipState entity, or reports code 19 with "unknow" when the
 * response or its entity is null. The listener is held as a raw type, which is why the success
 * path casts without checks.
 */
package com.letv.tvos.sdk.account;

import com.letv.commons.net.IResponse;
import com.letv.commons.net.RequestHttpCallback;
import com.letv.tvos.sdk.account.model.VipState;

import java.lang.reflect.Type;

final class VipStateCallback extends RequestHttpCallback {
	final AccountManager manager;
	final CallBackListener listener;

	VipStateCallback(AccountManager manager, Type type,
			final CallBackListener callBackListener) {
		super(type);
		this.manager = manager;
		this.listener = callBackListener;
	}

	@Override
	public void onFailure(int status, final String error) {
		if (listener != null) {
			listener.onFailed(status, error);
		}
	}

	/**
	 * The cast matches the VipStateResponseType token that AccountManager.isVip passes to this
	 * callback's constructor.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public void responseSuccess(Object o) {
		// A null response or a response with a null entity reports code 19.
		IResponse<VipState> response = (IResponse<VipState>) o;
		VipState result = null;
		if (response != null) {
			result = response.getEntity();
			if (result != null) {
				if (listener != null) {
					listener.onSuccess(result);
				}
			} else if (listener != null) {
				listener.onFailed(19, "unknow");
			}
		} else {
			if (listener != null) {
				listener.onFailed(19, "unknow");
			}
		}
	}

}
