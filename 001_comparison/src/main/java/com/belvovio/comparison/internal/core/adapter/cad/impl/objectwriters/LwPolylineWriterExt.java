/*
 * Adds four things to LwPolylineWriter: header and flush framing around the write, writeString2
 * strings, a position advance before the inherited pre-write step, and a vertex-id count that is
 * written only when bit 0x400 of the flag word is set.
 */
package com.belvovio.comparison.internal.core.adapter.cad.impl.objectwriters;

import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadLwPolyline;
import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadBitStream;
import com.belvovio.comparison.internal.core.adapter.cad.impl.context.ObjectContext;

public class LwPolylineWriterExt extends LwPolylineWriter {

    public LwPolylineWriterExt(CadBitStream stream, CadLwPolyline polyline, ObjectContext context) {
        super(stream, polyline, context);
    }


    @Override
    public void write() {
        writeHeader();
        super.write();
        flushContext();
    }

    @Override
    public void writeString(java.lang.String s) {
        writeString2(s);
    }

    @Override
    protected void writeFlaggedCount(short flag, int count) {
        // The count is written only when bit 0x400 is set; otherwise nothing is emitted and the
        // ids follow without a count.
        if ((flag & (int) 0x400) == 0x400) {
            writeInt(count);
        }
    }

    @Override
    protected void beforeWrite() {
        advancePosition();
        super.beforeWrite();
    }
}
