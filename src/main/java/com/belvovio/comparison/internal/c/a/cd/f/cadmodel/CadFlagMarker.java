/*
 * Runtime method annotation with a minimum and maximum group code and a label; optional defaults
 * to false when omitted.
 */
package com.belvovio.comparison.internal.c.a.cd.f.cadmodel;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface CadFlagMarker {
    int minCode();

    int maxCode();

    String label();

    boolean optional() default false;
}
