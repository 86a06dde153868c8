/*
 * Redraws the password view when message code 1 arrives on the handler's looper thread. Any other
 * message code is ignored.
 */
package com.letv.tvos.paysdk.widget;

import android.os.Handler;
import android.os.Message;

final class InvalidateHandler extends Handler {
	final EditTextPasswordView view;

	InvalidateHandler(EditTextPasswordView view) {
		this.view = view;
	}

	@Override
	public void handleMessage(Message msg) {
        switch (msg.what){
            case 1:
                view.invalidate();
                break;

        }
	}

}
