/*
 * Annotation for fields only, kept at run time, carrying one required alias string that reflection
 * can read.
 */
package com.belvovio.comparison.internal.vendor.messaging.mail.client.model.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface AliasAnnotation {

	String alias();
}
