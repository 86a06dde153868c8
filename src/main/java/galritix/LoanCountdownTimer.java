/*
 * Drives the auto-return countdown of a LoanActivity. Each tick posts a LoanCountdownRunnable that
 * updates the text, and finishing the timer closes the activity.
 */
package galritix;

import android.os.CountDownTimer;

import com.de.aligame.core.ui.common.LoanActivity;

public class LoanCountdownTimer extends CountDownTimer {
    final LoanActivity activity;
    /**
     * The displayed seconds start at five and drop by one per tick, separately from the millis the
     * timer itself tracks.
     */
    int remainingSeconds = 5;

    public LoanCountdownTimer(LoanActivity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override
    public void onFinish() {
        this.activity.finish();
    }

    @Override
    public void onTick(long millisUntilFinished) {
        HandlerProvider.getHandler(true).post(new LoanCountdownRunnable(this));
    }
}
