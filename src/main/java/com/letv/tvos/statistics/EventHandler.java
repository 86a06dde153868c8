/*
 * Handles the upload results that BatchReportCallback posts, on the main looper EventManager
 * passes in. Success (100) resets the retry counter, and failure (101) increments it. Under policy
 * 3 either outcome can start another sendEvents(true), so the database keeps draining until no
 * rows remain or uploads fail three times in a row.
 */
package com.letv.tvos.statistics;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

final class EventHandler extends Handler {

	final EventManager manager;

	EventHandler(EventManager eventManager, Looper looper) {
		super(looper);
		this.manager = eventManager;
	}

	@Override
	public final void handleMessage(Message message) {
		super.handleMessage(message);
		switch (message.what) {
		case 100: { // 上报成功
			manager.retryCount = 0;

			if (StatisticsConfig.reportPolicy == 3) {
				Logger.warn("EventManager", "Handler  MESSAGE_NETWORK_RETURN_SUCCESS");
				manager.sendEvents(true);
			}
			break;
		}

		case 101: { // 上报失败，最多重试3次
			manager.retryCount++;
			if (StatisticsConfig.reportPolicy == 3) {
				// Counting from 0, the third failure in a row makes retryCount 3 and retries stop;
				// any success resets it to 0.
				if (manager.retryCount < 3) {
					Logger.warn("EventManager", "Handler  REPORT_POLICY_LAUNCH");
					manager.sendEvents(true);
				}
			}
			break;
		}
		}
	}
	
}
