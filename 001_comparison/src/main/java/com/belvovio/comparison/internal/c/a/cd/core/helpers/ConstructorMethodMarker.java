/*
 * Same shape as ConstructorMethodFlag: a runtime-retained, memberless annotation for constructors
 * and methods, annotated with CadFormatReader.
 */
package com.belvovio.comparison.internal.c.a.cd.core.helpers;

@CadFormatReader
@java.lang.annotation.Target({ java.lang.annotation.ElementType.CONSTRUCTOR, java.lang.annotation.ElementType.METHOD})
@java.lang.annotation.Retention(java.lang.annotation.RetentionPolicy.RUNTIME)
public @interface ConstructorMethodMarker {
}
