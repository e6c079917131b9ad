/*
 * Marker annotation with no members for methods and fields, kept at run time for reflective lookup
 * and shown in generated documentation.
 */
package com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD, ElementType.FIELD})
@Inherited
@Documented
public @interface DOMTreatNullAsAttribute { }
