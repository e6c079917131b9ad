/*
 * Marker annotation with no members, kept at run time for reflection and allowed only on methods.
 */
package com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface DOMAccessorAttribute { }
