/*
 * Writes a 3D solid on top of the ACIS entity writer. The sequence is: common fields, the modeler
 * geometry marker, a fixed group 70 of 1, the ACIS data, then the solid marker and a history
 * handle. The type name is always 3DSOLID.
 */
package com.belvovio.comparison.internal.c.a.cd.f.entitywriters;

import com.belvovio.comparison.internal.c.a.cd.f.common.TextHelper;
import com.belvovio.comparison.internal.cad.dxf.sections.DxfWriter;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.Cad3DSolid;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadEntityBase;

public class Solid3DWriter extends AcisEntityWriter {
    @Override
    protected void writeEntityData(CadEntityBase entity, DxfWriter writer)
    {
        Cad3DSolid solid = (Cad3DSolid) entity;
        super.writeEntityData(solid, writer);

        writer.writeMarker(100, "AcDbModelerGeometry");

        writer.writeShort(70, (short)1);

        this.writeAcisData(solid, writer);

        writer.writeMarker(100, "AcDb3dSolid");

        // 350, Handle of the history object
        String handleToHistory = TextHelper.isNullOrEmpty(solid.getHandleToHistoryObject()) ? "    0" : solid.getHandleToHistoryObject();
        // A null or empty handle is replaced by a space-padded zero, so group 350 is always
        // written.
        writer.writeString(350, handleToHistory);
    }

    @Override
    protected String resolveTypeName(CadEntityBase entity, DxfWriter writer) {
        return "3DSOLID";
    }
}
