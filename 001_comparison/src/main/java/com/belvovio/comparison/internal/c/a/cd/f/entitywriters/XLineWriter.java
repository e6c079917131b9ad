/*
 * Writes an XLINE entity. After the common entity fields and its subclass marker, it writes a
 * first point in groups 10/20/30 and the unit direction vector in 11/21/31.
 */
package com.belvovio.comparison.internal.c.a.cd.f.entitywriters;

import com.belvovio.comparison.internal.cad.dxf.sections.DxfWriter;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadEntityBase;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadXLine;

public class XLineWriter extends EntityWriterBase {
    // Writes specific for XLINE entity.
    @Override
    protected void writeEntityData(CadEntityBase entity, DxfWriter writer)
    {
        CadXLine xline = (CadXLine) entity;

        super.writeEntityData(entity, writer);
        writer.writeMarker(100, "AcDbXline");

        writer.writePoint3D(10, 20, 30, xline.getFirstPoint());
        writer.writePoint3D(11, 21, 31, xline.getUnitDirectionVector());
    }
}
