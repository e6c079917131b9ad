/*
 * Writes a CadOleFrame entity: base data, subclass marker, version, data length, the binary data
 * when there is any, and the end text.
 */
package com.belvovio.comparison.internal.c.a.cd.f.entitywriters;

import com.belvovio.comparison.internal.cad.dxf.sections.DxfWriter;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadEntityBase;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadOleFrame;

public class OleFrameWriter extends EntityWriterBase {
    @Override
    protected void writeEntityData(CadEntityBase entity, DxfWriter writer) {
        CadOleFrame oleFrame = (CadOleFrame) entity;
        super.writeEntityData(entity, writer);
        writer.writeString(100, "AcDbOleFrame");
        writer.writeShort(70, oleFrame.getVersionNumber());
        writer.writeInt(90, oleFrame.getBinaryDataLength());
        // The length under code 90 is still written when the array is empty. A null array throws
        // on this check.
        if (oleFrame.getBinaryData().length > 0) {
            writer.writeBinary(oleFrame.getBinaryData());
        }
        writer.writeText(1, oleFrame.getOleDataEnd());
    }
}
