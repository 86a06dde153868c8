/*
 * Gson type token capturing IResponse<VipState>, so the VIP response parses into the wrapper whose
 * entity VipStateCallback reads.
 */
package com.letv.tvos.sdk.account;

import com.google.gson.reflect.TypeToken;
import com.letv.commons.net.IResponse;
import com.letv.tvos.sdk.account.model.VipState;

final class VipStateResponseType extends TypeToken<IResponse<VipState>> {
	final AccountManager manager;

	VipStateResponseType(AccountManager manager) {
		this.manager = manager;
	}
}
