/*
 * Runtime method annotation with required minCode, maxCode and label and, unlike the similar
 * markers, no optional flag.
 */
package com.belvovio.comparison.internal.c.a.cd.f.cadmodel;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface CadTextMarker {
    int minCode();

    int maxCode();

    String label();
}
