/*
 * Writes a CadLine as an AcDbLine after the base entity data: optional color and line type name,
 * thickness, both end points and an optional extrusion direction.
 */
package com.belvovio.comparison.internal.c.a.cd.f.entitywriters;

import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadEntityBase;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadLine;
import com.belvovio.comparison.internal.cad.dxf.sections.DxfWriter;

/**
 * Class representing methods to write line etities
 */
public class LineEntityWriter extends EntityWriterBase {

    /**
     * {@inheritDoc}
     */
    @Override
    protected void writeEntityData(CadEntityBase entityData, DxfWriter writer) {
        CadLine curLine = (CadLine) entityData;
        super.writeEntityData(entityData, writer);
        writer.writeSubclassMarker(100, "AcDbLine");
        writer.writeOptional(62, curLine.getLineColor());
        writer.writeOptionalString(6, curLine.getLineTypeName());
        // Thickness is always written, with no NaN check, unlike the optional color, line type and
        // extrusion.
        writer.writeDouble(39, curLine.getThickness());
        writer.writePoint3D(10, 20, 30, curLine.getFirstPoint());
        writer.writePoint3D(11, 21, 31, curLine.getSecondPoint());
        writer.writeOptionalPoint3D(210, 220, 230, curLine.getExtrusionDirection());
    }
}
