/*
 * Visitor that calls onCancel on each non-null award listener it is given, ignoring the key.
 */
package galritix;

import com.de.aligame.core.api.PayCallbacks;

final class CancelNotifier implements CallbackRegistry.EntryVisitor<String, PayCallbacks.AwardListener> {
	@Override
	public void accept(String key, PayCallbacks.AwardListener awardlistener) {
		if (awardlistener != null) {
			awardlistener.onCancel();
		}
	}
}
