package com.letv.tvos.sdk.account;

/**
 * Quits the app after the login app refused it as copyright-protected (result 401).
 */
final class ExitTask implements Runnable {
	final AccountManager manager;

	ExitTask(AccountManager manager) {
		this.manager = manager;
	}

	@Override
	public void run() {
		// This ends the whole process, not only the activity, and nothing after it runs.
		System.exit(0);
	}
}
