/*
 * Wraps a parsed SweptSurface element as an OrientedShape, so it carries the shared orientation
 * map, orients, origin, material and reference, and returns a new SweptSurfaceConverter per
 * createProcessor call.
 */
package com.belvovio.comparison.internal.c.a.cd.f.geometry2;

import com.belvovio.comparison.internal.c.a.cd.f.colladaimport.ElementImporter;
import com.belvovio.comparison.internal.shaded.vendor.cad.impl.importers.SweptSurfaceConverter;
import com.belvovio.comparison.internal.c.a.cd.fileformats.collada.fileparser.elements.SweptSurface;

public class SweptSurfaceShape extends OrientedShape {
    public SweptSurfaceShape(SweptSurface sweptSurface) {
        super(sweptSurface);
    }

    @Override
    public ElementImporter createProcessor() {
        return new SweptSurfaceConverter();
    }
}
