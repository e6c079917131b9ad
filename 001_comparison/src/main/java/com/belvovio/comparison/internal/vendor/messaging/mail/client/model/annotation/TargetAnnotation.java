/*
 * Annotation kept at run time, so reflection can read which TargetKind a type, field or method is
 * tagged with.
 */
package com.belvovio.comparison.internal.vendor.messaging.mail.client.model.annotation;

import com.belvovio.comparison.internal.vendor.messaging.mail.client.model.schema.types.target.TargetKind;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE, ElementType.FIELD, ElementType.METHOD})
public @interface TargetAnnotation {

	// Required element with no default, so every use must name one kind.
	TargetKind target();
}
