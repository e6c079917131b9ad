/*
 * Wraps a parsed Line element as an OrientedNode; createProcessor builds a new SegmentConverter on
 * every call, so no importer instance is shared between requests.
 */
package com.belvovio.comparison.internal.c.a.cd.f.geometry2;

import com.belvovio.comparison.internal.c.a.cd.f.colladaimport.ElementImporter;
import com.belvovio.comparison.internal.c.a.cd.f.colladaimport.SegmentConverter;
import com.belvovio.comparison.internal.c.a.cd.fileformats.collada.fileparser.elements.Line;

public class LineShape extends OrientedNode {
    public LineShape(Line line) {
        super(line);
    }

    @Override
    public ElementImporter createProcessor() {
        return new SegmentConverter();
    }
}
