/*
 * Gson type token for EnterQuitAd, the type the ad response body is parsed into.
 */
package com.letv.tvos.sdk.account;

import com.google.gson.reflect.TypeToken;
import com.letv.tvos.sdk.account.model.EnterQuitAd;

final class EnterQuitAdType extends TypeToken<EnterQuitAd> {
	final AccountManager manager;

	EnterQuitAdType(AccountManager manager) {
		this.manager = manager;
	}
}
