package com.dalsaria.euthenia.core.common.exception;

/**
 * The SDK's one unchecked failure: a frequency cap reached, no placement available, a request or
 * database step that failed.
 */
public class FreqLimitException extends RuntimeException {

    /**
     * Unchecked, so it passes through loader code without throws clauses.
     */
    public FreqLimitException(String message) {
        super(message);
    }

    public FreqLimitException(String message, byte type) {
        super(message);
    }
}
