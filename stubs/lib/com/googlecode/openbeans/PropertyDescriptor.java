/*
 * Stand-in for the part of the openbeans library (java.beans for Android) that the AliTv SDK
 * calls: one bean property and its getter.
 */
package com.googlecode.openbeans;

import java.lang.reflect.Method;

public class PropertyDescriptor {

    private final String name;
    private final Method readMethod;

    public PropertyDescriptor(String name, Method readMethod) {
        this.name = name;
        this.readMethod = readMethod;
    }

    public String getName() {
        return name;
    }

    public Method getReadMethod() {
        return readMethod;
    }

}
