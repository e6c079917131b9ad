/*
 * Reads and writes the four corners of a 3D face, deciding per object whether each corner carries
 * a Z coordinate. read and write hand off to the inherited entity routines, and the arc-field
 * overrides here hold the corner layout. Both overrides apply the same flag test, so a face
 * written with given flags reads back with the same layout.
 */
package com.belvovio.comparison.internal.cad.objectreaders;

import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadBitStream;
import com.belvovio.comparison.internal.external.vendor.cad.core.context.ObjectContext;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.Cad3DFace;

public class Face3DEntity extends Cad3DFaceWrapper {
    public Face3DEntity(Cad3DFace entry, int version, ObjectContext objectContext) {
        super(entry, version, objectContext);
    }

    @Override
    public void read() {
        readEntity();
    }

    @Override
    protected boolean readArcFields(byte flags, short thickness, double extrusionX, double extrusionY) {
        // Bit 0x04 of the flags selects three doubles per corner; flags 0x05 gives hasZ true,
        // while 0x03 gives two doubles per corner.
        boolean hasZ = (flags & 0xFF & 0x04) > 0;
        if (hasZ) {
            readRowDouble3(getFace().getFirstCorner());
            readRowDouble3(getFace().getSecondCorner());
            readRowDouble3(getFace().getThirdCorner());
            readRowDouble3(getFace().getFourthCorner());
        } else {
            readRowDouble2(getFace().getFirstCorner());
            readRowDouble2(getFace().getSecondCorner());
            readRowDouble2(getFace().getThirdCorner());
            readRowDouble2(getFace().getFourthCorner());
        }
        // The thickness and extrusion arguments are not used here, and the method always reports
        // success.
        return true;
    }

    @Override
    public void write(CadBitStream stream) {
        writeEntity(stream);
    }

    @Override
    protected boolean writeArcFields(CadBitStream stream, byte flags, short thickness, double extrusionX, double extrusionY) {
        // Must match the read-side test, or corners would be written in one layout and parsed in
        // the other.
        boolean hasZ = (flags & 0xFF & 0x04) > 0;
        if (hasZ) {
            Writer.writeRowDouble3(getFace().getFirstCorner());
            Writer.writeRowDouble3(getFace().getSecondCorner());
            Writer.writeRowDouble3(getFace().getThirdCorner());
            Writer.writeRowDouble3(getFace().getFourthCorner());
        } else {
            Writer.writeRowDouble2(getFace().getFirstCorner());
            Writer.writeRowDouble2(getFace().getSecondCorner());
            Writer.writeRowDouble2(getFace().getThirdCorner());
            Writer.writeRowDouble2(getFace().getFourthCorner());
        }
        return true;
    }
}
