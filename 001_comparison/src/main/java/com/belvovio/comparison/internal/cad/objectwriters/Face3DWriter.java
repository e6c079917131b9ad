/*
 * Writes a 3D face through Cad3DFaceRecord by supplying its face data: the four corners in order,
 * then the edge visibility value.
 */
package com.belvovio.comparison.internal.cad.objectwriters;

import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadBitStream;
import com.belvovio.comparison.internal.c.a.cd.f.context.ObjectContext;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.Cad3DFace;

public class Face3DWriter extends Cad3DFaceRecord {
    public Face3DWriter(CadBitStream stream, Cad3DFace face, ObjectContext context) {
        super(stream, face, context);
    }

    /**
     * The face comes from the base class, and all four corners are written with no check for a
     * repeated corner.
     */
    @Override
    protected void writeFaceData() {
        write3DPointCoords(face.getFirstCorner());
        write3DPointCoords(face.getSecondCorner());
        write3DPointCoords(face.getThirdCorner());
        write3DPointCoords(face.getFourthCorner());
        writeShortValue(face.getEdgesVisible());
    }
}
