/*
 * Declares a memberless annotation for methods, kept at run time so reflection can detect its
 * presence.
 */
package com.belvovio.comparison.internal.c.a.cd.f.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD})
public @interface MethodAnnotation {
}
