/*
 * Runtime-retained marker annotation for methods only; it declares no elements, and reflection can
 * still find it.
 */
package com.belvovio.comparison.internal.c.a.ms.NUnit.Framework;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ ElementType.METHOD })
public @interface CombinatorialAttribute {
}
