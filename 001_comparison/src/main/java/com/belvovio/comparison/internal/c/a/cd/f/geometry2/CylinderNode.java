/*
 * Wraps a parsed Cylinder as an OrientedShape node. It adds only a createProcessor that returns a
 * new CylinderConverter each time, and takes the rest of its state from the superclass.
 */
package com.belvovio.comparison.internal.c.a.cd.f.geometry2;

import com.belvovio.comparison.internal.c.a.cd.f.colladaimport.CylinderConverter;
import com.belvovio.comparison.internal.c.a.cd.f.colladaimport.ElementImporter;
import com.belvovio.comparison.internal.c.a.cd.fileformats.collada.fileparser.elements.Cylinder;

public class CylinderNode extends OrientedShape {
    public CylinderNode(Cylinder cylinder) {
        super(cylinder);
    }

    @Override
    public ElementImporter createProcessor() {
        return new CylinderConverter();
    }
}
