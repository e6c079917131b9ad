/*
 * Contract for objects exposing a Surfaces value through a getter and setter pair.
 */
package com.belvovio.comparison.internal.c.a.cd.f.properties;

import com.belvovio.comparison.internal.c.a.cd.fileformats.collada.fileparser.elements.Surfaces;

public interface SurfacesHolder {
    Surfaces getSurfaces();

    void setSurfaces(Surfaces value);
}
