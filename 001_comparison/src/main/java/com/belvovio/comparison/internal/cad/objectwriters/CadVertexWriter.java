/*
 * Frames the vertex record with writeHeader and flushContext, writes strings through
 * writeEncodedString, and advances the position before the inherited handle writing in
 * beforeWrite.
 */
package com.belvovio.comparison.internal.cad.objectwriters;

import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadBitStream;
import com.belvovio.comparison.internal.c.a.cd.f.context.ObjectContext;
import com.belvovio.comparison.internal.vendor.drawing.cad.fileformats.cad.cadobjects.vertices.CadVertexBase;

public class CadVertexWriter extends com.belvovio.comparison.internal.cad.objectwriters.VertexBaseRecord {
    public CadVertexWriter(CadBitStream stream, CadVertexBase vertexBaseRecord, ObjectContext context) {
        super(stream, vertexBaseRecord, context);
    }

    @Override
    public void write() {
        writeHeader();
        super.write();
        flushContext();
    }

    @Override
    public void writeString(String value) {
        writeEncodedString(value);
    }

    @Override
    protected void beforeWrite() {
        // Order matters: the position moves before super.beforeWrite writes anything.
        advancePosition();
        super.beforeWrite();
    }
}
