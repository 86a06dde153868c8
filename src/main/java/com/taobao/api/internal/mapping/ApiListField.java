package com.taobao.api.internal.mapping;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a list property of a response; the value names the JSON object holding the list, the
 * field's @ApiField names the elements inside it.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ ElementType.FIELD })
public @interface ApiListField {

	// The JSON key of the wrapper object; the element name comes from @ApiField.
	String value() default "";

}
