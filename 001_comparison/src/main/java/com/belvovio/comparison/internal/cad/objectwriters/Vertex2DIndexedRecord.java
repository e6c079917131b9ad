/*
 * Writes a 2D vertex like Vertex2DRecord, but inside a writeHeader and flushContext frame and with
 * the vertex id added. Strings are encoded, and advancePosition precedes the handle output.
 */
package com.belvovio.comparison.internal.cad.objectwriters;

import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadBitStream;
import com.belvovio.comparison.internal.c.a.cd.internal.context.ObjectContext;
import com.belvovio.comparison.internal.c.a.cd.f.imaging.NullCoalescer;
import com.belvovio.comparison.internal.vendor.drawing.cad.fileformats.cad.cadobjects.vertices.Cad2DVertex;

public class Vertex2DIndexedRecord extends Vertex2DRecord {
    public Vertex2DIndexedRecord(final CadBitStream buffer, final Cad2DVertex vertex, final ObjectContext context) {
        super(buffer, vertex, context);
    }

    @Override
    public void write() {
        writeHeader();
        super.write();
        flushContext();
    }

    @Override
    protected void writeVertexExtras() {
        // Called from writeVertexData between the bulge and the tangent direction; a null id
        // writes 0.
        writeInt(NullCoalescer.coalesce(getVertex().getVertexId(), 0));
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
