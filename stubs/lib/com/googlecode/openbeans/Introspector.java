/*
 * Stand-in for the part of the openbeans library (java.beans for Android) that the AliTv SDK
 * calls: Introspector.getBeanInfo finds a class's properties from its public no-argument
 * getters (getX, and isX for boolean), named as java.beans names them.
 */
package com.googlecode.openbeans;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Map;
import java.util.TreeMap;

public class Introspector {

    public static BeanInfo getBeanInfo(Class<?> beanClass) {
        final Map<String, PropertyDescriptor> props = new TreeMap<String, PropertyDescriptor>();
        for (Method m : beanClass.getMethods()) {
            if (Modifier.isStatic(m.getModifiers()) || m.getParameterTypes().length != 0
                    || m.getReturnType() == void.class) {
                continue;
            }
            String n = m.getName();
            String base = null;
            if (n.startsWith("get") && n.length() > 3) {
                base = n.substring(3);
            } else if (n.startsWith("is") && n.length() > 2 && m.getReturnType() == boolean.class) {
                base = n.substring(2);
            }
            if (base != null) {
                String name = decapitalize(base);
                // When both getX and isX exist, whichever getMethods lists last wins; java.beans
                // prefers isX.
                props.put(name, new PropertyDescriptor(name, m));
            }
        }
        return new BeanInfo() {
            @Override
            public PropertyDescriptor[] getPropertyDescriptors() {
                return props.values().toArray(new PropertyDescriptor[0]);
            }
        };
    }

    public static String decapitalize(String name) {
        if (name.length() > 1 && Character.isUpperCase(name.charAt(1)) && Character.isUpperCase(name.charAt(0))) {
            return name;
        }
        return Character.toLowerCase(name.charAt(0)) + name.substring(1);
    }

}
