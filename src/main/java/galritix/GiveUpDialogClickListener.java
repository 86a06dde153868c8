/*
 * Handles give-up dialog buttons: give-up finishes the activity, and any button dismisses the
 * dialog.
 */
package galritix;

import android.app.Dialog;

import com.de.aligame.core.ui.common.ConsumeActivity;

public class GiveUpDialogClickListener implements PayGiveUpDialog.OnDialogButtonListener {
	final ConsumeActivity activity;

	public GiveUpDialogClickListener(ConsumeActivity consumeactivity) {
		this.activity = consumeactivity;
	}

	@Override
	public void onButtonClick(Dialog dialog, int i) {
		// The continue button, and any id that matches neither resource, only dismisses.
		if (i != ResourceHelper.getIdRes(this.activity, "ali_de_bd_consume_exit_continue")) {
			if (i == ResourceHelper.getIdRes(this.activity, "ali_de_bd_consume_exit_giveup")) {
				this.activity.finish();
			}
		}
		dialog.dismiss();
	}
}
