/*
 * Runtime-retained marker annotation with no elements, allowed on methods, types and constructors
 * and visible through reflection.
 */
package com.belvovio.comparison.internal.events;

@java.lang.annotation.Target({java.lang.annotation.ElementType.METHOD, java.lang.annotation.ElementType.TYPE, java.lang.annotation.ElementType.CONSTRUCTOR})
@java.lang.annotation.Retention(java.lang.annotation.RetentionPolicy.RUNTIME)
public @interface OptionalMarker {

}
