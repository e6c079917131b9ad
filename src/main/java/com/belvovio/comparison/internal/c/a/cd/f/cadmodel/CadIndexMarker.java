/*
 * Runtime method annotation holding three group codes and a label, all required when the
 * annotation is applied.
 */
package com.belvovio.comparison.internal.c.a.cd.f.cadmodel;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface CadIndexMarker {
    int firstCode();
    int secondCode();
    int thirdCode();
    String label();
}
