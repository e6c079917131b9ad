/*
 * Wraps a parsed Circle in an OrientedNode, which supplies the orients, origin, name arrays,
 * orientation type and reference, and builds a new CircleConverter on each createProcessor call.
 */
package com.belvovio.comparison.internal.c.a.cd.f.geometry2;

import com.belvovio.comparison.internal.c.a.cd.f.colladaimport.CircleConverter;
import com.belvovio.comparison.internal.c.a.cd.f.colladaimport.ElementImporter;
import com.belvovio.comparison.internal.c.a.cd.fileformats.collada.fileparser.elements.Circle;

public class CircleNode extends OrientedNode {
    public CircleNode(Circle circle) {
        super(circle);
    }

    @Override
    public ElementImporter createProcessor() {
        return new CircleConverter();
    }
}
