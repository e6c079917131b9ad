/*
 * Writes a 3D face by wrapping the base face output between a header and a context flush, and
 * writes strings directly.
 */
package com.belvovio.comparison.internal.cad.objectwriters;

import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadBitStream;
import com.belvovio.comparison.internal.c.a.cd.f.context.ObjectContext;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.Cad3DFace;

public class Face3DItem extends CadFaceWriter {
    public Face3DItem(CadBitStream bitStream, Cad3DFace face, ObjectContext loadOptions) {
        super(bitStream, face, loadOptions);
    }

    @Override
    public void write() {
        this.writeHeader();
        super.write();
        this.flushContext();
    }

    @Override
    public void writeString(String value) {
        this.writeStringDirect(value);
    }

    @Override
    protected void beforeWrite() {
        this.advancePosition();
        super.beforeWrite();
    }
}
