/*
 * Marker annotation for methods only, kept at runtime and declaring no elements.
 */
package com.belvovio.comparison.internal.c.a.ms.NUnit.Framework;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ ElementType.METHOD })
public @interface SequentialAttribute {
	
}
