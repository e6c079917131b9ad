/*
 * Marker annotation for fields, methods and parameters, retained at run time and documented;
 * IDOMImplementation puts it on parameters that may be null.
 */
package com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD, ElementType.METHOD, ElementType.PARAMETER})
@Inherited
@Documented
public @interface DOMNullableAttribute { }
