/*
 * Marker for methods, constructors and types; CLASS retention keeps it in class files but hides it
 * from runtime reflection.
 */
package com.belvovio.comparison.internal.utils.common;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(value = {ElementType.METHOD, ElementType.CONSTRUCTOR, ElementType.TYPE})
@Retention(value = RetentionPolicy.CLASS)
public @interface Public { }
