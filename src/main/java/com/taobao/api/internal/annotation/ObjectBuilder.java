/*
 * Maps one parsed JSON object onto a bean. build() creates the instance through its no-argument
 * constructor and walks the class and each superclass. For each annotated field it asks the
 * DataResolver for a list, for a scalar converted by convert(), or for a nested bean. If a key is
 * absent from the resolver, or its value converts to null, the field keeps its default.
 */
package com.taobao.api.internal.annotation;

import com.taobao.api.ApiException;
import com.taobao.api.internal.mapping.ApiListField;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * Builds a bean from a DataResolver: each @ApiField field of the class and its superclasses
 * takes the value of its JSON name, converted to the field's type; @ApiListField fields take a
 * list, other bean types a nested object. Fields are set directly, not through setters.
 */
public class ObjectBuilder {

	private static final String DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";

	public static <T> T build(Class<T> cls, DataResolver resolver) throws ApiException {
		T bean;
		try {
			// Needs a no-argument constructor of any visibility; a missing constructor or one that
			// throws is wrapped in ApiException.
			Constructor<T> ctor = cls.getDeclaredConstructor();
			ctor.setAccessible(true);
			bean = ctor.newInstance();
		} catch (Exception e) {
			throw new ApiException(e);
		}
		// Walking up the hierarchy also fills inherited fields, such as the error fields of
		// TaobaoResponse.
		for (Class<?> c = cls; c != null && c != Object.class; c = c.getSuperclass()) {
			for (Field field : c.getDeclaredFields()) {
				if (Modifier.isStatic(field.getModifiers())) {
					continue;
				}
				ApiField apiField = field.getAnnotation(ApiField.class);
				if (apiField == null) {
					continue;
				}
				Object value;
				ApiListField listField = field.getAnnotation(ApiListField.class);
				if (listField != null) {
					// Presence is checked on the list key, not on the element key.
					if (!resolver.containsKey(listField.value())) {
						continue;
					}
					value = resolver.resolveList(listField.value(), apiField.value(), elementType(field));
				} else {
					if (!resolver.containsKey(apiField.value())) {
						continue;
					}
					value = convert(field.getType(), apiField.value(), resolver);
				}
				if (value == null) {
					continue;
				}
				try {
					field.setAccessible(true);
					field.set(bean, value);
				} catch (IllegalAccessException e) {
					throw new ApiException(e);
				}
			}
		}
		return bean;
	}

	private static Class<?> elementType(Field field) {
		Type type = field.getGenericType();
		if (type instanceof ParameterizedType) {
			// List<DeliveryAddressVO> yields DeliveryAddressVO; a raw List or a wildcard argument
			// falls back to Object.
			Type arg = ((ParameterizedType) type).getActualTypeArguments()[0];
			if (arg instanceof Class) {
				return (Class<?>) arg;
			}
		}
		return Object.class;
	}

	private static Object convert(Class<?> type, String key, DataResolver resolver) throws ApiException {
		if (type == String.class) {
			Object v = resolver.getValue(key);
			// Scalars become text, so 42 becomes "42" and 2.5 becomes "2.5"; maps, lists and null
			// give null.
			return v instanceof String || v instanceof Number || v instanceof Boolean ? v.toString() : null;
		}
		if (type == Long.class) {
			Object v = resolver.getValue(key);
			if (v instanceof Number) {
				// A fractional number is truncated, so 3.7 becomes 3. Strings are trimmed first,
				// so " 12 " becomes 12, and an unparsable string gives null.
				return ((Number) v).longValue();
			}
			if (v instanceof String) {
				try {
					return Long.valueOf(((String) v).trim());
				} catch (NumberFormatException e) {
					return null;
				}
			}
			return null;
		}
		if (type == Boolean.class) {
			Object v = resolver.getValue(key);
			if (v instanceof Boolean) {
				return v;
			}
			// Boolean.valueOf returns true only for "true" in any letter case; every other string
			// gives false.
			return v instanceof String ? Boolean.valueOf((String) v) : null;
		}
		if (type == Date.class) {
			Object v = resolver.getValue(key);
			if (v instanceof Number) {
				// Numbers count as epoch milliseconds; strings must match DATE_FORMAT and are read
				// in the default time zone.
				return new Date(((Number) v).longValue());
			}
			if (v instanceof String) {
				try {
					return new SimpleDateFormat(DATE_FORMAT).parse((String) v);
				} catch (ParseException e) {
					return null;
				}
			}
			return null;
		}
		// Fields of these types are left unset: primitives, arrays, and lists without
		// @ApiListField.
		if (type.isPrimitive() || type.isArray() || List.class.isAssignableFrom(type)) {
			return null;
		}
		return resolver.resolveObject(key, type);
	}

}
