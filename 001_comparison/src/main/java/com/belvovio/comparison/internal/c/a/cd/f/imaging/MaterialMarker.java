package com.belvovio.comparison.internal.c.a.cd.f.imaging;

import com.belvovio.comparison.internal.shaded.graphics.cad.fileformats.obj.mtl.MaterialMarkers;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Runtime annotation for types and methods that carries a {@code MaterialMarkers} value.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE, ElementType.METHOD})
public @interface MaterialMarker
{
    /**
     * Returns the material marker associated with this annotated element.
     *
     * @return the material
     */
    MaterialMarkers materials();
}
