/*
 * Runtime-retained marker annotation for types, methods and packages, itself tagged with
 * AttributeUsageAttribute. The nested Multiple annotation has the same targets and retention,
 * which gives a separate marker type alongside it.
 */
package com.belvovio.comparison.internal.c.a.ms.NUnit.Framework;

import com.belvovio.comparison.internal.c.a.h.internal.ms.System.AttributeUsageAttribute;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.TYPE, ElementType.METHOD, ElementType.PACKAGE})
@Retention(RetentionPolicy.RUNTIME)
@AttributeUsageAttribute
public @interface SetCultureAttribute {
	
	@Target({ElementType.TYPE, ElementType.METHOD, ElementType.PACKAGE})
	@Retention(RetentionPolicy.RUNTIME)
	public @interface Multiple {

	}
}
