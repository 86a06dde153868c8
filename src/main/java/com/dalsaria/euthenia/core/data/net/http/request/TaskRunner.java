package com.dalsaria.euthenia.core.data.net.http.request;

/**
 * Held by the loader; the requests run on their own schedulers.
 */
public final class TaskRunner {
}
