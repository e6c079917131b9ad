/*
 * Writes a 3D face: the common entity fields, the face subclass marker, the four corner points,
 * and the edge visibility flags only when they are present. The type name is always 3DFACE,
 * whatever names the entity carries.
 */
package com.belvovio.comparison.internal.c.a.cd.f.entitywriters;

import com.belvovio.comparison.internal.cad.dxf.sections.DxfWriter;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.Cad3DFace;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadEntityBase;

public class Face3DWriter extends EntityWriterBase {
    @Override
    protected void writeEntityData(CadEntityBase entity, DxfWriter writer)
    {
        Cad3DFace face = (Cad3DFace) entity;

        super.writeEntityData(entity, writer);
        writer.writeMarker(100, "AcDbFace");

        // 10, 20, 30 - First corner
        writer.writePoint3D(10, 20, 30, face.getFirstCorner());

        // 11, 21, 31 - Second corner
        writer.writePoint3D(11, 21, 31, face.getSecondCorner());

        // 12, 22, 32 - Third corner
        writer.writePoint3D(12, 22, 32, face.getThirdCorner());

        // 13, 23, 33 - Fourth corner
        writer.writePoint3D(13, 23, 33, face.getFourthCorner());

        // 70 - Edge visibility flags, only when set
        if (face.edgesVisible != (short)0x8000)
        {
            // Group 70 is left out when the field holds -32768 ((short)0x8000); any other value,
            // including 0, is written.
            writer.writeShort(70, face.getEdgesVisible());
        }
    }

    /**
     * Hard-coded, so no class-name or type-name lookup happens for this type.
     */
    @Override
    protected String resolveTypeName(CadEntityBase entity, DxfWriter writer) {
        return "3DFACE";
    }
}
