/*
 * Runtime-retained marker annotation allowed on types and methods; it has no elements, so it
 * records presence only.
 */
package com.belvovio.comparison.internal.c.a.ms.NUnit.Framework;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ ElementType.TYPE, ElementType.METHOD })
public @interface DescriptionAttribute {
	
}
