package com.belvovio.comparison.internal.c.a.cd.core.helpers;

import com.belvovio.comparison.internal.core.engine.html.platform.port.system.runtime.serialization.CadFormatReader;

/**
 * Kept at runtime and allowed only on constructors and methods.
 */
@CadFormatReader
@java.lang.annotation.Target({ java.lang.annotation.ElementType.CONSTRUCTOR, java.lang.annotation.ElementType.METHOD})
@java.lang.annotation.Retention(java.lang.annotation.RetentionPolicy.RUNTIME)
public @interface ConstructorMethodMarker {
}
