/*
 * Runtime-retained method annotation carrying a start index, an end index, flags and a name, all
 * readable through reflection at run time.
 */
package com.belvovio.comparison.internal.c.a.cd.f.cadmodel;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(value= RetentionPolicy.RUNTIME)
@Target(value={ElementType.METHOD})
public @interface MethodRange {
    int startIndex();

    int endIndex();

    int flags();

    String name();
}
