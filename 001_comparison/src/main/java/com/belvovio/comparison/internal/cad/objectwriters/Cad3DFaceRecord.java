/*
 * Writes a 3DFACE record by handing the stream, face and layer set to the base writer with the
 * constant 0x1C. Its body step runs two empty hooks, face data first and then extras, and always
 * reports true.
 */
package com.belvovio.comparison.internal.cad.objectwriters;

import com.belvovio.comparison.internal.shaded.vendor.cad.core.layers.LayerSet;
import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadBitStream;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.Cad3DFace;

/**
 * 3DFACE object
 */
public class Cad3DFaceRecord extends CadEntityWriter2 {
    protected Cad3DFace face;

    public Cad3DFaceRecord(CadBitStream stream, Cad3DFace face, LayerSet layerSet) {
        super(stream, face, 0x1C, layerSet);
        this.face = face;
    }

    @Override
    protected boolean writeBody() {
        writeFaceData();
        writeFaceExtras();
        return true;
    }

    protected void writeFaceData() {
    }

    protected void writeFaceExtras() {
    }

    /**
     * Routes every string of this record through writeEncodedString.
     */
    @Override
    public void writeString(String value) {
        writeEncodedString(value);
    }
}
