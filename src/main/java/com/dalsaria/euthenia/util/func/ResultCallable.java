/*
 * Callback that takes no argument and produces a value of type R.
 */
package com.dalsaria.euthenia.util.func;

public interface ResultCallable<R> {

    R call();
}
