/*
 * Keeps MeshWriter's body layout but replaces its writeEncodedString strings with writeString2. It
 * also brackets the write between writeHeader and flushContext.
 */
package com.belvovio.comparison.internal.cad.objectwriters;

import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadBitStream;
import com.belvovio.comparison.internal.shaded.vendor.cad.core.context.ObjectContext;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadMesh;

public class ExtendedMeshWriter extends MeshWriter {
    public ExtendedMeshWriter(CadBitStream cadBitStream, CadMesh cadMesh, ObjectContext objectContext) {
        super(cadBitStream, cadMesh, objectContext);
    }

    @Override
    public void writeString(String value) {
        this.writeString2(value);
    }

    @Override
    public void write() {
        this.writeHeader();
        super.write();
        this.flushContext();
    }

    @Override
    protected void beforeWrite() {
        // advancePosition runs just before the inherited beforeWrite step.
        this.advancePosition();
        super.beforeWrite();
    }
}
