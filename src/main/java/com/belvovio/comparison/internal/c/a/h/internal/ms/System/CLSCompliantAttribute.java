/*
 * Marker annotation with no elements, kept at runtime and allowed on methods, types and
 * constructors.
 */
package com.belvovio.comparison.internal.c.a.h.internal.ms.System;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(value = RetentionPolicy.RUNTIME)
@Target(value = {ElementType.METHOD, ElementType.TYPE, ElementType.CONSTRUCTOR})
public @interface CLSCompliantAttribute {
}
