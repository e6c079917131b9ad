/*
 * Wraps a parsed Nurbs element as an OrientedNode and supplies a new NurbsCurveConverter each time
 * createProcessor is called, so each caller gets its own importer instance.
 */
package com.belvovio.comparison.internal.c.a.cd.f.geometry2;

import com.belvovio.comparison.internal.c.a.cd.f.colladaimport.ElementImporter;
import com.belvovio.comparison.internal.c.a.cd.f.colladaimport.NurbsCurveConverter;
import com.belvovio.comparison.internal.c.a.cd.fileformats.collada.fileparser.elements.Nurbs;

public class NurbsShape extends OrientedNode {
    public NurbsShape(Nurbs nurbs) {
        super(nurbs);
    }

    @Override
    public ElementImporter createProcessor() {
        return new NurbsCurveConverter();
    }
}
