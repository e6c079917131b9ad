/*
 * Writes a CadOle2Frame entity. The base entity data comes first, then its subclass marker,
 * version, corners, object and flag values and the data length. The binary data follows, and an
 * end text closes the entity.
 */
package com.belvovio.comparison.internal.c.a.cd.f.entitywriters;

import com.belvovio.comparison.internal.cad.dxf.sections.DxfWriter;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadEntityBase;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadOle2Frame;

public class Ole2FrameWriter extends EntityWriterBase {
    @Override
    protected void writeEntityData(CadEntityBase entity, DxfWriter writer) {
        // The cast runs before anything is written, so a wrong entity type throws without leaving
        // partial output.
        CadOle2Frame ole2Frame = (CadOle2Frame) entity;
        super.writeEntityData(entity, writer);
        writer.writeString(100, "AcDbOle2Frame");
        writer.writeShort(70, ole2Frame.getVersionNumber());
        writer.writeRawText(3, ole2Frame.getBinaryDataLength1());
        writer.writePoint(10, 20, 30, ole2Frame.getUpperLeftCorner());
        writer.writePoint(11, 21, 31, ole2Frame.getLowerRightCorner());
        writer.writeShort(71, ole2Frame.getOleObjectType());
        writer.writeShort(72, ole2Frame.getTileModeDescriptor());
        writer.writeValue(73, ole2Frame.getOleFlags());
        writer.writeInt(90, ole2Frame.getBinaryDataLength2());
        // Chunks are written only for a non-empty array. A null array throws here, on the length
        // check.
        if (ole2Frame.getBinaryData().length > 0) {
            writer.writeBinaryChunks(ole2Frame.getBinaryData(), 310);
        }
        writer.writeRawText(1, ole2Frame.getOleDataEnd());
    }
}
