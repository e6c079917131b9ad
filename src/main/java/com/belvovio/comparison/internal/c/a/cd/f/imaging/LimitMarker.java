package com.belvovio.comparison.internal.c.a.cd.f.imaging;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Runtime annotation for types and methods that carries an integer value.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE, ElementType.METHOD})
public @interface LimitMarker
{
    /**
     * Returns the numeric limit value.
     *
     * @return the limit
     */
    int limit();
}
