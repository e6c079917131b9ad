/*
 * Wraps PolylineWithVerticesWriter, so the 2D vertex count is included. Each write is bracketed by
 * writeHeader and flushContext, and advancePosition runs before the inherited beforeWrite.
 */
package com.belvovio.comparison.internal.cad.objectwriters;

import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadBitStream;
import com.belvovio.comparison.internal.shaded.toolkit.cad.core.context.ObjectContext;
import com.belvovio.comparison.internal.shaded.toolkit.cad.fileformats.cad.cadobjects.polylines.CadPolyline;

public class ExtendedPolylineWriter extends PolylineWithVerticesWriter {
    public ExtendedPolylineWriter(CadBitStream cadBitStream, CadPolyline polyline, ObjectContext context) {
        super(cadBitStream, polyline, context);
    }

    @Override
    public void write() {
        this.writeHeader();
        super.write();
        this.flushContext();
    }

    @Override
    public void writeString(String string) {
        // Replaces the parent's writeEncodedString routing with writeString2 for every string this
        // writer emits.
        this.writeString2(string);
    }

    @Override
    protected void beforeWrite() {
        this.advancePosition();
        super.beforeWrite();
    }
}
