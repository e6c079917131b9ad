package com.belvovio.comparison.internal.css;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Annotation in runtime
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface RuntimeAnnotation {
}
