/*
 * Writes the extra fields of a 3D face record: two flag bits, the first corner, each later corner
 * paired with the one before it, and the edge visibility value when it is non-zero.
 */
package com.belvovio.comparison.internal.cad.objectwriters;

import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadBitStream;
import com.belvovio.comparison.internal.shaded.drawing.cad.core.context.ObjectContext;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.Cad3DFace;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.Cad3DPoint;

public class CadFaceWriter extends Cad3DFaceRecord {
    public CadFaceWriter(CadBitStream bitStream, Cad3DFace face, ObjectContext context) {
        super(bitStream, face, context);
    }

    @Override
    protected void writeFaceExtras() {
        // An edge visibility of 0 sets the first bit and suppresses the trailing short, so a zero
        // value is never written as a short.
        boolean areIrregularEdgesHidden = face.getEdgesVisible() == 0;
        // The second bit is set when the first corner has an optional Z, and in that case its Z is
        // not written.
        boolean is2dPoint = null != face.getFirstCorner().getZOptional();
        writeBit(areIrregularEdgesHidden);
        writeBit(is2dPoint);
        writeBitDouble(face.getFirstCorner().getX());
        writeBitDouble(face.getFirstCorner().getY());
        if (!is2dPoint)
            writeBitDouble(face.getFirstCorner().getZ());

        // Corners are chained second against first, third against second and fourth against third,
        // one axis at a time through writeDoublePair.
        writeCornerDelta(face.getSecondCorner(), face.getFirstCorner());
        writeCornerDelta(face.getThirdCorner(), face.getSecondCorner());
        writeCornerDelta(face.getFourthCorner(), face.getThirdCorner());
        if (!areIrregularEdgesHidden)
            writeShortValue(face.getEdgesVisible());
    }

    private void writeCornerDelta(Cad3DPoint currentCorner, Cad3DPoint previousCorner) {
        writeDoublePair(currentCorner.getX(), previousCorner.getX());
        writeDoublePair(currentCorner.getY(), previousCorner.getY());
        writeDoublePair(currentCorner.getZ(), previousCorner.getZ());
    }
}
