/*
 * Writes a line through writeCommonData alone. Its isWritable override emits both endpoints, plus
 * an optional extrusion direction and first-point Z, according to bit flags.
 */
package com.belvovio.comparison.internal.shaded.drawing.cad.impl.linewriters;

import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadBitStream;
import com.belvovio.comparison.internal.shaded.drawing.cad.impl.context.ObjectContext;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadLine;

class ExtrusionLineEntity extends LineEntity {
    public ExtrusionLineEntity(CadBitStream stream, CadLine line, ObjectContext context) {
        super(stream, line, context);
    }

    @Override
    public void write() {
        this.writeCommonData();
    }

    @Override
    protected boolean isWritable(CadBitStream bitStream, byte flag, short firstByte, double time, double even) {
        // Bit 0x04 of the flag selects flagged point encoding, and otherwise plain coordinates are
        // written. For example, flag 0x05 selects flagged encoding.
        boolean aspectRatioSelected = ((flag & 0xFF) & 0x04) > 0;

        if (!aspectRatioSelected) {
            write3DPointCoords(getLine().getFirstPoint());
            write3DPointCoords(getLine().getSecondPoint());
        } else {
            write3DPointFlagged(getLine().getFirstPoint());
            write3DPointFlagged(getLine().getSecondPoint());
        }

        // Bit 0x0001 of firstByte adds the extrusion direction and bit 0x0002 adds the first
        // point's Z. A value of 0x0003 writes both and 0 writes neither.
        if ((firstByte & 0x0001) > 0) {
            write3DPointCoords(getLine().getExtrusionDirection());
        }

        if ((firstByte & 0x0002) > 0) {
            writeBitDouble(getLine().getFirstPoint().getZ());
        }

        // Returns true on every path.
        return true;
    }
}
