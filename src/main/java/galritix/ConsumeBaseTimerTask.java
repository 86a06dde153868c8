/*
 * Runs on a Timer thread to poll a ConsumeBaseActivity. While the activity's check flag is on, it
 * checks the top activity; once the flag is off, it stops the check task.
 */
package galritix;

import com.de.aligame.core.ui.common.ConsumeBaseActivity;

import java.util.TimerTask;

public class ConsumeBaseTimerTask extends TimerTask {
    final ConsumeBaseActivity activity;

    public ConsumeBaseTimerTask(ConsumeBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (!ConsumeBaseActivity.isCheckEnabled(this.activity)) {
            ConsumeBaseActivity.stopCheckTaskOf(this.activity);
        } else {
            ConsumeBaseActivity.checkTopActivityOf(this.activity);
        }
    }
}
