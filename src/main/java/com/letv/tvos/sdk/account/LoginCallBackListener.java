package com.letv.tvos.sdk.account;

/**
 * Answer to login: onSuccess gets the AccountInfo, onFailed the code and message, onLogout
 * follows a later logout.
 */
public interface LoginCallBackListener {

	void onSuccess(Object o);

	void onFailed(int code, String msg);

	void onLogout();
}
