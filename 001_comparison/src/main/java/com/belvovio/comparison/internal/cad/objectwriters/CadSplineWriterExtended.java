/*
 * Frames the spline record with writeHeader before and flushContext after, advances the position
 * ahead of the handle list, and writes strings with writeString2.
 */
package com.belvovio.comparison.internal.cad.objectwriters;

import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadBitStream;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadSpline;
import com.belvovio.comparison.internal.c.a.cd.f.context.ObjectContext;

public class CadSplineWriterExtended extends com.belvovio.comparison.internal.cad.objectwriters.CadSplineWriter {
    public CadSplineWriterExtended(CadBitStream stream, CadSpline spline, ObjectContext context) {
        super(stream, spline, context);
    }

    @Override
    public void write() {
        writeHeader();
        super.write();
        flushContext();
    }

    @Override
    public void writeString(String value) {
        writeString2(value);
    }

    @Override
    protected void beforeWrite() {
        // Called first so the position moves before the inherited handle list is written.
        advancePosition();
        super.beforeWrite();
    }
}
