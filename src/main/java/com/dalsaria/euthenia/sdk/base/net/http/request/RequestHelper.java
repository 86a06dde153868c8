package com.dalsaria.euthenia.sdk.base.net.http.request;

/**
 * Held by the report senders; the requests run on their own schedulers.
 */
public final class RequestHelper {
}
