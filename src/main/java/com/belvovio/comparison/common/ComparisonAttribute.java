/*
 * Marks methods with a required string value and two flags, enabled (default true) and verbose
 * (default false), readable at runtime.
 */
package com.belvovio.comparison.common;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Annotates comparison methods.
 */
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface ComparisonAttribute {
    String value();

    boolean enabled() default true;

    boolean verbose() default false;

}
