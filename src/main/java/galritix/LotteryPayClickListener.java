/*
 * On a click of the pay button, marks the address as shown on the activity and then confirms the
 * supplied dialog listener with a null method id. With a null listener, only the flag is set.
 */
package galritix;

import android.view.View;

import com.de.aligame.core.ui.common.LotteryResultActivity;
import com.taobao.api.internal.util.a_2;

public class LotteryPayClickListener implements View.OnClickListener {
    final LotteryResultActivity activity;
    final ActivityFinisher.DialogButtonListener listener;

    public LotteryPayClickListener(LotteryResultActivity activity, ActivityFinisher.DialogButtonListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        a_2.b("mPayButton::onClick");
        LotteryResultActivity.setAddressShown(this.activity, true);
        if (this.listener != null) {
            this.listener.onConfirm(null);
        }
    }
}
