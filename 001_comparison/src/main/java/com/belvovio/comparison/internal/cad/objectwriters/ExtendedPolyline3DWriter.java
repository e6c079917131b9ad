/*
 * Wraps Polyline3DWithVerticesWriter, so the 3D vertex count is included. Each write is bracketed
 * by writeHeader and flushContext, and advancePosition runs before the inherited beforeWrite.
 */
package com.belvovio.comparison.internal.cad.objectwriters;

import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadBitStream;
import com.belvovio.comparison.internal.shaded.toolkit.cad.core.context.ObjectContext;
import com.belvovio.comparison.internal.shaded.toolkit.cad.fileformats.cad.cadobjects.polylines.CadPolyline3D;

public class ExtendedPolyline3DWriter extends Polyline3DWithVerticesWriter {
    public ExtendedPolyline3DWriter(CadBitStream cadBitStream, CadPolyline3D polyline3D, ObjectContext context) {
        super(cadBitStream, polyline3D, context);
    }

    @Override
    public void write() {
        this.writeHeader();
        super.write();
        this.flushContext();
    }

    @Override
    public void writeString(String string) {
        // Replaces the writeEncodedString routing inherited from Polyline3DWriter, so strings here
        // use writeString2.
        this.writeString2(string);
    }

    @Override
    protected void beforeWrite() {
        this.advancePosition();
        super.beforeWrite();
    }
}
