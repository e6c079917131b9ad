/*
 * Annotation with no elements, retained at runtime and restricted to methods, types and
 * constructors for reflection.
 */
package com.belvovio.comparison.internal.c.a.h.internal.ms.System.ComponentModel;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD, ElementType.TYPE, ElementType.CONSTRUCTOR})
public @interface TypeConverterAttribute
{
}
