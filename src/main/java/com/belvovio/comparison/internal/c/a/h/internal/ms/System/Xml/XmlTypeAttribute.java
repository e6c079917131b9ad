/*
 * A marker annotation for classes, kept at runtime so that it can be read by reflection. It
 * declares no elements.
 */
package com.belvovio.comparison.internal.c.a.h.internal.ms.System.Xml;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.TYPE})
@Retention(RetentionPolicy.RUNTIME)
public @interface XmlTypeAttribute {
}
