package com.letv.tvos.sdk.account;

/**
 * Answer to a server query such as isVip.
 */
public interface CallBackListener<T> {

	void onSuccess(T t);

	void onFailed(int code, String msg);
}
