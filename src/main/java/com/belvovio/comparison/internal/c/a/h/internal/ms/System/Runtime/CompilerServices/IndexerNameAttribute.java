package com.belvovio.comparison.internal.c.a.h.internal.ms.System.Runtime.CompilerServices;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Indicates that the name of the specified indexer is different.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ ElementType.METHOD })
public @interface IndexerNameAttribute {
}
