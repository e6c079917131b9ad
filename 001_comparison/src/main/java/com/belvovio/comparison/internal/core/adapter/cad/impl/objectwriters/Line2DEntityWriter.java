/*
 * Writes a line entity through the inherited Line2DEntity body, framed by writeHeader before and
 * flushContext after, and carries the Marker interface.
 */
package com.belvovio.comparison.internal.core.adapter.cad.impl.objectwriters;

import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadLine;
import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadBitStream;
import com.belvovio.comparison.internal.core.adapter.cad.impl.context.ObjectContext;
import com.belvovio.comparison.internal.shaded.drawing.cad.impl.linewriters.Line2DEntity;

public class Line2DEntityWriter extends Line2DEntity implements Marker {


    public Line2DEntityWriter(CadBitStream stream, CadLine lineObject, ObjectContext context) {
        super(stream, lineObject, context);
    }

    @Override
    public void write() {
        // The header must come before the body, and flushContext runs only after all of it.
        writeHeader();
        super.write();
        flushContext();
    }
}
