/*
 * Runtime-retained marker annotation without elements that can be placed only on classes,
 * interfaces and other types.
 */
package com.belvovio.comparison.internal.c.a.h.internal.ms.System.Reflection;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(value = RetentionPolicy.RUNTIME)
@Target(value = {ElementType.TYPE})
public @interface AssemblyCopyrightAttribute {
}
