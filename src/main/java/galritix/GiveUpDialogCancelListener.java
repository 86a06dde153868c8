/*
 * Cancel listener for the give-up dialog that does nothing when the dialog is cancelled.
 */
package galritix;

import android.content.DialogInterface;

import com.de.aligame.core.ui.common.ConsumeActivity;

public class GiveUpDialogCancelListener implements DialogInterface.OnCancelListener {
	final ConsumeActivity activity;

	public GiveUpDialogCancelListener(ConsumeActivity consumeactivity) {
		this.activity = consumeactivity;
	}

	@Override
	public void onCancel(DialogInterface dialogInterface) {
	}
}
