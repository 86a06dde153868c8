package galritix;

import com.de.aligame.core.api.PayCallbacks;

/**
 * Visits each award listener in a map and calls onComplete, skipping null entries.
 */
final class CompletionNotifier implements CallbackRegistry.EntryVisitor<String, PayCallbacks.AwardListener> {

    @Override
    public void accept(String key, PayCallbacks.AwardListener awardListener) {
        if (awardListener != null) {
            awardListener.onLogout();
        }
    }
}
