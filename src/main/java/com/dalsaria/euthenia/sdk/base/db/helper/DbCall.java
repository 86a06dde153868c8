package com.dalsaria.euthenia.sdk.base.db.helper;

import com.dalsaria.euthenia.util.func.ResultCallable;

/**
 * One database statement, run on the calling thread.
 */
public final class DbCall<R> {

    private final ResultCallable<R> callable;

    public DbCall(ResultCallable<R> callable) {
        this.callable = callable;
    }

    public R execute() {
        // Runs synchronously, so calling it on the main thread blocks the UI for the statement.
        return callable.call();
    }
}
