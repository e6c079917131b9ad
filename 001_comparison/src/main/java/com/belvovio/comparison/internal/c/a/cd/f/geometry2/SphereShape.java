/*
 * Wraps a parsed Sphere element as an OrientedShape, inheriting its orientation and material
 * state, and returns a new SphereConverter every time createProcessor is called.
 */
package com.belvovio.comparison.internal.c.a.cd.f.geometry2;

import com.belvovio.comparison.internal.c.a.cd.f.colladaimport.ElementImporter;
import com.belvovio.comparison.internal.shaded.vendor.cad.impl.importers.SphereConverter;
import com.belvovio.comparison.internal.c.a.cd.fileformats.collada.fileparser.elements.Sphere;

public class SphereShape extends OrientedShape {
    public SphereShape(Sphere sphere) {
        super(sphere);
    }

    @Override
    public ElementImporter createProcessor() {
        return new SphereConverter();
    }
}
