package com.letv.tvos.sdk;

/**
 * The app's entry to the LeTv SDK: one LetvSdkFacade for the whole app.
 */
public final class LetvSdk {

	/**
	 * It is created when the class loads, so every caller gets the same object.
	 */
	private static final LetvSdkFacade sdk = new LetvSdkFacade();

	public static LetvSdkFacade getLetvSDk() {
		return sdk;
	}
}
