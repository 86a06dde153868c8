/*
 * Reacts to logout during a consume flow by releasing the consume and closing the activity, but
 * only when the activity's cancelConsumeOnPause flag is set. The other award callbacks do nothing.
 */
package galritix;

import com.de.aligame.core.api.PayCallbacks;
import com.de.aligame.core.ui.common.ConsumeActivity;
import com.taobao.api.internal.util.a_2;

public class ConsumeLoginListener implements PayCallbacks.AwardListener {
    final ConsumeActivity activity;

    public ConsumeLoginListener(ConsumeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLogout() {
        if (this.activity.cancelConsumeOnPause) {
            a_2.b("consume", "Cancel from onLogout");
            this.activity.releaseConsume();
            this.activity.finish();
        }
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onAuthError(int errCode, String msg) {
    }

    @Override
    public void onAuthSuccess(int errCode) {
    }
}
