/*
 * Writes a body entity. The ACIS base writer writes its data, then the "AcDbModelerGeometry"
 * marker, the modeler format number and the ACIS payload follow.
 */
package com.belvovio.comparison.internal.c.a.cd.f.entitywriters;

import com.belvovio.comparison.internal.cad.dxf.sections.DxfWriter;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadBody;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadEntityBase;

public class BodyWriter extends AcisEntityWriter {

    @Override
    protected void writeEntityData(CadEntityBase cadEntity, DxfWriter writer) {
        CadBody body = (CadBody) cadEntity;
        super.writeEntityData(cadEntity, writer);

        writer.writeString(100, "AcDbModelerGeometry");
        writer.writeShort(70, body.getModelerFormatNumber());
        // The payload must follow the format number, and this writer writes nothing after it.
        writeAcisData(body, writer);

    }
}
