/*
 * For each key and listener entry it is handed through CallbackRegistry.EntryVisitor, logs the
 * pair and calls onAuthSuccess with the result code fixed at construction. Null listeners are
 * skipped.
 */
package galritix;

import com.de.aligame.core.api.PayCallbacks;
import com.taobao.api.internal.util.a_2;

/**
 * 用来发送授权回调AwardListener
 */
final class AuthSuccessNotifier implements CallbackRegistry.EntryVisitor<String, PayCallbacks.AwardListener> {
	final int resultCode;

	AuthSuccessNotifier(int resultCode){
		this.resultCode = resultCode;
	}

	@Override
	public void accept(String key, PayCallbacks.AwardListener listener) {
		a_2.b("GlobalAuthListener", "notifyAuthSuccess key:" + key + "listener :" + listener);
		if(listener != null){
			listener.onAuthSuccess(resultCode);
		}

	}
}
