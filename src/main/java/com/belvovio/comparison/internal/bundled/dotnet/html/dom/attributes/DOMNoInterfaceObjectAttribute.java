/*
 * Marker annotation for types, retained at run time and documented; being inherited, it is also
 * reported by subclasses of a marked class, not by implementers of a marked interface.
 */
package com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
@Inherited
@Documented
public @interface DOMNoInterfaceObjectAttribute { }
