/*
 * Callback that takes no argument and returns no result.
 */
package com.dalsaria.euthenia.util.func;

public interface Action {

    void run();
}
