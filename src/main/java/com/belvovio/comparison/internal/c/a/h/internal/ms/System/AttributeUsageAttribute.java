/*
 * Runtime-retained annotation for other annotation types, with one element, inherited, that
 * defaults to true; Default implements it by hand as a ready-made instance.
 */
package com.belvovio.comparison.internal.c.a.h.internal.ms.System;

import java.lang.annotation.Annotation;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(value = RetentionPolicy.RUNTIME)
@Target(value = {ElementType.ANNOTATION_TYPE})
public @interface AttributeUsageAttribute {

	boolean inherited() default true;

	public static class Default implements AttributeUsageAttribute {

		@Override
		public boolean inherited() {
			// Matches the declared default of the inherited element.
			return true;
		}

		@Override
		public Class<? extends Annotation> annotationType() {
			return AttributeUsageAttribute.class;
		}

	}

}
