/*
 * Wraps PolygonMeshWithVerticesWriter, so the trailing vertex count is included. Each write is
 * bracketed by writeHeader and flushContext, and advancePosition runs before the inherited
 * beforeWrite.
 */
package com.belvovio.comparison.internal.cad.objectwriters;

import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadBitStream;
import com.belvovio.comparison.internal.shaded.toolkit.cad.core.context.ObjectContext;
import com.belvovio.comparison.internal.shaded.toolkit.cad.fileformats.cad.cadobjects.polylines.CadPolygonMesh;

public class ExtendedPolygonMeshWriter extends PolygonMeshWithVerticesWriter {
    public ExtendedPolygonMeshWriter(CadBitStream cadBitStream, CadPolygonMesh polygonMesh, ObjectContext context) {
        super(cadBitStream, polygonMesh, context);
    }

    @Override
    public void write() {
        this.writeHeader();
        super.write();
        this.flushContext();
    }

    @Override
    public void writeString(String string) {
        // Replaces the parent's routing to writeEncodedString, so strings from this writer go
        // through writeString2.
        this.writeString2(string);
    }

    @Override
    protected void beforeWrite() {
        this.advancePosition();
        super.beforeWrite();
    }
}
