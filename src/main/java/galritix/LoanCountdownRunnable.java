/*
 * Posted once per timer tick to show the timer's remaining seconds as auto-return text, then
 * lowers that count by one.
 */
package galritix;

import com.de.aligame.core.ui.common.LoanActivity;

class LoanCountdownRunnable implements Runnable {
    final LoanCountdownTimer timer;

    LoanCountdownRunnable(LoanCountdownTimer timer) {
        this.timer = timer;
    }

    @Override
    public void run() {
        LoanActivity.getCountdownDesc(this.timer.activity).setText(this.timer.remainingSeconds + "秒后自动返回");
        this.timer.remainingSeconds--;
    }
}
