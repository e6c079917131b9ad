/*
 * Marker annotation with no elements, allowed on types only and retained at run time.
 */
package com.belvovio.comparison.internal.vendor.messaging.mail.client.model.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface ServiceMarker {

}
