/*
 * Marker annotation retained at run time and documented, placed only on parameters; it carries no
 * values, so its presence is its whole meaning.
 */
package com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.PARAMETER)
@Inherited
@Documented
public @interface DOMParameterAttribute { }
