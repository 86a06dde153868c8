/*
 * Runs the delayed re-open: message what 1 calls openWanBei(true) with no loading dialog, and any
 * other code is ignored.
 */
package com.letv.tvos.paysdk.appmodule.pay;

import android.os.Handler;
import android.os.Message;

final class WanBeiHandler extends Handler {
	final WanBeiFragment owner;

	WanBeiHandler(WanBeiFragment target) {
		owner = target;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			owner.openWanBei(true);
			break;
		default:
			break;
		}
	}
}
