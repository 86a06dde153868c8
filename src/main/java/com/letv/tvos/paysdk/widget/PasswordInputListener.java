/*
 * Callback interface with one method, hideError, that takes and returns nothing.
 */
package com.letv.tvos.paysdk.widget;

public interface PasswordInputListener {
  public void hideError();
}
