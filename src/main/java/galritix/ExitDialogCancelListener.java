/*
 * Tracks a "back" control click when the exit dialog is cancelled; the activity is kept but not
 * used.
 */
package galritix;

import android.content.DialogInterface;

import com.de.aligame.core.ui.common.ConsumeActivity;

public class ExitDialogCancelListener implements DialogInterface.OnCancelListener {
	final ConsumeActivity activity;

	public ExitDialogCancelListener(ConsumeActivity consumeactivity) {
		this.activity = consumeactivity;
	}

	@Override
	public void onCancel(DialogInterface dialogInterface) {
		UtTracker.trackControlClick("back");
	}
}
