/*
 * Registered by AccountManager.login for the logout broadcast action. Any such broadcast runs
 * manager.logout, which clears the stored account, unregisters this receiver and calls onLogout. A
 * broadcast that arrives when no account is stored changes nothing.
 */
package com.letv.tvos.sdk.account;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.letv.commons.utils.LetvLog;

final class LogoutReceiver extends BroadcastReceiver {
	final AccountManager manager;

	LogoutReceiver(AccountManager manager) {
		this.manager = manager;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		LetvLog.d("===log-out-recevier====");
		manager.logout();
	}
}
