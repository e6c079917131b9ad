/*
 * Method annotation retained at runtime, so it can be read by reflection; it carries four group
 * codes, none with a default, and a label.
 */
package com.belvovio.comparison.internal.c.a.cd.f.cadmodel;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface CadExtendedMarker {
    int firstCode();

    int secondCode();

    int thirdCode();

    int fourthCode();

    String label();
}
