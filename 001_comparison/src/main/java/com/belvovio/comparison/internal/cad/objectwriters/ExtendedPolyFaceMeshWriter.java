/*
 * Wraps PolyFaceMeshWriter so each write is bracketed by writeHeader before and flushContext after
 * the parent's output. advancePosition runs ahead of the parent's beforeWrite step.
 */
package com.belvovio.comparison.internal.cad.objectwriters;

import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadBitStream;
import com.belvovio.comparison.internal.shaded.toolkit.cad.core.context.ObjectContext;
import com.belvovio.comparison.internal.shaded.toolkit.cad.fileformats.cad.cadobjects.polylines.CadPolyFaceMesh;

public class ExtendedPolyFaceMeshWriter extends PolyFaceMeshWriter {
    public ExtendedPolyFaceMeshWriter(CadBitStream cadBitStream, CadPolyFaceMesh polyFaceMesh, ObjectContext context) {
        super(cadBitStream, polyFaceMesh, context);
    }

    @Override
    public void write() {
        this.writeHeader();
        super.write();
        this.flushContext();
    }

    @Override
    public void writeString(String string) {
        // Replaces the parent's routing to writeEncodedString, so every string written through
        // this writer uses writeString2 instead.
        this.writeString2(string);
    }

    @Override
    protected void beforeWrite() {
        this.advancePosition();
        super.beforeWrite();
    }
}
