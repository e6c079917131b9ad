/*
 * Wraps a parsed Torus element as an OrientedShape, inheriting its orientation and material state,
 * and returns a new TorusConverter each time createProcessor is called.
 */
package com.belvovio.comparison.internal.c.a.cd.f.geometry2;

import com.belvovio.comparison.internal.c.a.cd.f.colladaimport.ElementImporter;
import com.belvovio.comparison.internal.shaded.vendor.cad.impl.importers.TorusConverter;
import com.belvovio.comparison.internal.c.a.cd.fileformats.collada.fileparser.elements.Torus;

public class TorusShape extends OrientedShape {
    public TorusShape(Torus torus) {
        super(torus);
    }

    @Override
    public ElementImporter createProcessor() {
        return new TorusConverter();
    }
}
