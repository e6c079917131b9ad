/*
 * Method annotation, kept at runtime so reflection can read it, carrying a name, a minimum and
 * maximum version, and a deprecated flag defaulting to false.
 */
package com.belvovio.comparison.internal.c.a.cd.f.cadmodel;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.METHOD})
@Retention(RetentionPolicy.RUNTIME)
public @interface CadOperation {
    int minVersion();

    int maxVersion();

    String name();

    boolean deprecated() default false;

}
