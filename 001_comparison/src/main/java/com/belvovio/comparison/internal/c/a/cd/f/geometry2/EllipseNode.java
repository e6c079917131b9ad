/*
 * Wraps a parsed Ellipse in an OrientedNode for its orientation state. createProcessor returns a
 * new EllipseArcConverter on each call, so the same converter type serves this node.
 */
package com.belvovio.comparison.internal.c.a.cd.f.geometry2;

import com.belvovio.comparison.internal.c.a.cd.f.colladaimport.EllipseArcConverter;
import com.belvovio.comparison.internal.c.a.cd.f.colladaimport.ElementImporter;
import com.belvovio.comparison.internal.c.a.cd.fileformats.collada.fileparser.elements.Ellipse;

public class EllipseNode extends OrientedNode {
    public EllipseNode(Ellipse ellipse) {
        super(ellipse);
    }

    @Override
    public ElementImporter createProcessor() {
        return new EllipseArcConverter();
    }
}
