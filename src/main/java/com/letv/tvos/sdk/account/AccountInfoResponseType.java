/*
 * Gson type token capturing the generic type IResponse<AccountInfo>, which
 * AccountManager.onActivityResult uses to parse the sign-in result string.
 */
package com.letv.tvos.sdk.account;

import com.google.gson.reflect.TypeToken;
import com.letv.commons.net.IResponse;
import com.letv.tvos.sdk.account.model.AccountInfo;

final class AccountInfoResponseType extends TypeToken<IResponse<AccountInfo>> {
	final AccountManager manager;

	AccountInfoResponseType(AccountManager manager) {
		this.manager = manager;
	}
}
