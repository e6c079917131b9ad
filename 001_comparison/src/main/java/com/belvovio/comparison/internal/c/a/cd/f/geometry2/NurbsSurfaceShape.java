/*
 * Wraps a parsed NurbsSurface element as an OrientedShape, inheriting its orientation map, origin,
 * orients, material and reference state, and returns a new NurbsSurfaceConverter from each
 * createProcessor call.
 */
package com.belvovio.comparison.internal.c.a.cd.f.geometry2;

import com.belvovio.comparison.internal.c.a.cd.f.colladaimport.ElementImporter;
import com.belvovio.comparison.internal.c.a.cd.f.colladaimport.NurbsSurfaceConverter;
import com.belvovio.comparison.internal.c.a.cd.fileformats.collada.fileparser.elements.NurbsSurface;

public class NurbsSurfaceShape extends OrientedShape {
    public NurbsSurfaceShape(NurbsSurface nurbsSurface) {
        super(nurbsSurface);
    }

    @Override
    public ElementImporter createProcessor() {
        return new NurbsSurfaceConverter();
    }
}
