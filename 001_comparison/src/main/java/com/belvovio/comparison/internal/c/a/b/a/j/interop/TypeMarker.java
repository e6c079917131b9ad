package com.belvovio.comparison.internal.c.a.b.a.j.interop;

import com.belvovio.comparison.internal.porting.dotnet.framework.runtime.LayerSet;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marker attribute for types.
 */
@Retention(RetentionPolicy.RUNTIME)
@LayerSet(inherited = false)
@Target({ElementType.TYPE})
public @interface TypeMarker {
}
