/*
 * Receives which option the user picked in the retry-or-poll dialog.
 */
package com.letv.tvos.paysdk.appmodule.pay;

public interface RetryPollListener {
    public abstract void onRetry();

    public abstract void onPoll();
}
