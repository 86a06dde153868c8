/*
 * validate takes no argument; an implementation checks its own state.
 */
package com.dalsaria.euthenia.sdk.ad.task.validate;

public interface Validator<T> {

    boolean validate();
}
