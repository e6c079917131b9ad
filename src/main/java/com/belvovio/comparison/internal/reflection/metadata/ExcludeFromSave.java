/*
 * Member-less marker for type declarations, retained at runtime so reflective code can detect it.
 */
package com.belvovio.comparison.internal.reflection.metadata;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.TYPE})
@Retention(RetentionPolicy.RUNTIME)
public @interface ExcludeFromSave {
}
