package com.belvovio.comparison.internal.c.a.h.internal.ms.System.ComponentModel;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a member as usable for binding.
 */
@Target({ElementType.METHOD , ElementType.TYPE , ElementType.CONSTRUCTOR })
@Retention(RetentionPolicy.RUNTIME)
public @interface BindableAttribute {
}
