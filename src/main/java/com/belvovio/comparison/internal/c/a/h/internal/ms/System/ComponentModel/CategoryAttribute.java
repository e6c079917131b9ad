package com.belvovio.comparison.internal.c.a.h.internal.ms.System.ComponentModel;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Specifies the name of the category in which to group the property
 */
@Target({ElementType.METHOD , ElementType.TYPE , ElementType.CONSTRUCTOR })
@Retention(RetentionPolicy.RUNTIME)
public @interface CategoryAttribute {
}
