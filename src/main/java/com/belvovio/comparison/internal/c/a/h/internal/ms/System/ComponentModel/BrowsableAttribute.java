package com.belvovio.comparison.internal.c.a.h.internal.ms.System.ComponentModel;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Specifies whether a property or event should be displayed in the
 * Properties window.
 */
@Target({ElementType.METHOD , ElementType.TYPE , ElementType.CONSTRUCTOR })
@Retention(RetentionPolicy.RUNTIME)
public @interface BrowsableAttribute {
}
