/*
 * Handles exit-dialog buttons for a ConsumeActivity. Continue only tracks the click. Give-up
 * clears the Alipay-launched flag, tracks "quit", releases the consume and then finishes the
 * activity.
 */
package galritix;

import android.app.Dialog;

import com.de.aligame.core.ui.common.ConsumeActivity;
import com.taobao.api.internal.util.a_2;

public class ExitDialogClickListener implements PayGiveUpDialog.OnDialogButtonListener {
	final ConsumeActivity activity;

	public ExitDialogClickListener(ConsumeActivity consumeactivity) {
		this.activity = consumeactivity;
	}

	@Override
	public void onButtonClick(Dialog dialog, int i) {
		if (i == ResourceHelper.getIdRes(this.activity, "ali_de_bd_consume_exit_continue")) {
			UtTracker.trackControlClick("continue");
		} else if (i == ResourceHelper.getIdRes(this.activity, "ali_de_bd_consume_exit_giveup")) {
			ConsumeActivity.setAlipayLaunched(this.activity, false);
			UtTracker.trackControlClick("quit");
			a_2.b("consume", "Cancel from 宝点");
			this.activity.releaseConsume();
			this.activity.finish();
		}
		// Runs for every button id, including ids that match neither resource.
		dialog.dismiss();
	}
}
