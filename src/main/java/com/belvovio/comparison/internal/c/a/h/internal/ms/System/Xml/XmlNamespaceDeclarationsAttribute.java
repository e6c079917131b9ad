/*
 * A marker annotation with no elements, kept at runtime and allowed on methods, fields and
 * parameters.
 */
package com.belvovio.comparison.internal.c.a.h.internal.ms.System.Xml;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.METHOD, ElementType.FIELD, ElementType.PARAMETER})
@Retention(RetentionPolicy.RUNTIME)
public @interface XmlNamespaceDeclarationsAttribute {
}
