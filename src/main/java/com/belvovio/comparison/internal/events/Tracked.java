/*
 * Annotation with no elements. It is retained at runtime, so reflection can detect it on methods,
 * types and constructors.
 */
package com.belvovio.comparison.internal.events;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(value = {ElementType.METHOD, ElementType.TYPE, ElementType.CONSTRUCTOR})
@Retention(value = RetentionPolicy.RUNTIME)
public @interface Tracked {
}
