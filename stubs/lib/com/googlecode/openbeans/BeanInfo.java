/*
 * Stand-in for the part of the openbeans library (java.beans for Android) that the AliTv SDK
 * calls: the properties of a bean, found from its getters.
 */
package com.googlecode.openbeans;

public interface BeanInfo {

    PropertyDescriptor[] getPropertyDescriptors();

}
