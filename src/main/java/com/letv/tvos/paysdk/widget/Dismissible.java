/*
 * Empty marker interface: implementing it adds a type, not methods.
 */
package com.letv.tvos.paysdk.widget;

public interface Dismissible {}
