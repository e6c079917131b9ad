/*
 * Wraps a parsed Cone as an OrientedShape node. Its only own behaviour is that createProcessor
 * builds a new ConeConverter on every call; all other state comes from the superclass.
 */
package com.belvovio.comparison.internal.c.a.cd.f.geometry2;

import com.belvovio.comparison.internal.c.a.cd.f.colladaimport.ConeConverter;
import com.belvovio.comparison.internal.c.a.cd.f.colladaimport.ElementImporter;
import com.belvovio.comparison.internal.c.a.cd.fileformats.collada.fileparser.elements.Cone;

public class ConeNode extends OrientedShape {
    public ConeNode(Cone cone) {
        super(cone);
    }

    @Override
    public ElementImporter createProcessor() {
        return new ConeConverter();
    }
}
