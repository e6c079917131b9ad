/*
 * Marker for parameters only; without @Retention, reflection cannot see it at runtime.
 */
package com.belvovio.comparison.internal.c.a.h.internal.ms.System;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

@Target(ElementType.PARAMETER)
public @interface ParamArrayAttribute {
}
