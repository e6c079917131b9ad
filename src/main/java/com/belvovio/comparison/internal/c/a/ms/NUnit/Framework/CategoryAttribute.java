/*
 * Marker annotation kept at runtime so reflection can read it. It can be placed on methods, types
 * and constructors, and it declares no elements.
 */
package com.belvovio.comparison.internal.c.a.ms.NUnit.Framework;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ ElementType.METHOD, ElementType.TYPE, ElementType.CONSTRUCTOR })
public @interface CategoryAttribute {

}
