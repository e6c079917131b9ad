/*
 * Writes a 2D vertex with the unchanged Vertex2DRecord body, framed by writeHeader and
 * flushContext. Strings are encoded, and advancePosition runs ahead of the handle output. Unlike
 * Vertex2DIndexedRecord, it writes no vertex id.
 */
package com.belvovio.comparison.internal.cad.objectwriters;

import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadBitStream;
import com.belvovio.comparison.internal.c.a.cd.internal.context.ObjectContext;
import com.belvovio.comparison.internal.vendor.drawing.cad.fileformats.cad.cadobjects.vertices.Cad2DVertex;

public class Vertex2DSimpleRecord extends Vertex2DRecord {
    public Vertex2DSimpleRecord(final CadBitStream buffer, final Cad2DVertex vertex, final ObjectContext context) {
        super(buffer, vertex, context);
    }

    @Override
    public void write() {
        writeHeader();
        super.write();
        flushContext();
    }

    @Override
    public void writeString(String value) {
        super.writeEncodedString(value);
    }

    @Override
    protected void beforeWrite() {
        advancePosition();
        super.beforeWrite();
    }

}
