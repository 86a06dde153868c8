package com.letv.tvos.sdk.account;

/**
 * Called once the picture ad is over (closed, failed or not shown), so the caller goes on.
 */
public interface BackCallBackListener {

	void onBack();
}
