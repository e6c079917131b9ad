/*
 * Writes an ellipse entity: the common header, then the "AcDbEllipse" marker, subclass colour and
 * line type, centre, major-axis end point, optional extrusion, axis ratio and the start and end
 * angles.
 */
package com.belvovio.comparison.internal.c.a.cd.f.entitywriters;

import com.belvovio.comparison.internal.cad.dxf.sections.DxfWriter;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadEllipse;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadEntityBase;

public class EllipseWriter extends EntityWriterBase {

    @Override
    protected void writeEntityData(CadEntityBase cadEntity, DxfWriter writer) {
        CadEllipse ellipse = (CadEllipse) cadEntity;
        super.writeEntityData(cadEntity, writer);
        writer.writeString(100, "AcDbEllipse");
        // These subclass colour and line type groups are separate from the entity-level ones in
        // the header.
        writer.writeOptional(62, ellipse.subclassColor());
        writer.writeOptionalText(6, ellipse.subclassLineType());
        writer.writePoint(10, 20, 30, ellipse.getCenterPoint());
        writer.writePoint(11, 21, 31, ellipse.getMajorEndPoint());
        // The extrusion comes before the ratio and angles here, unlike the circle writer, where it
        // is the last group.
        writer.writeOptionalPoint(210, 220, 230, ellipse.getExtrusionDirection());
        writer.writeDouble(40, ellipse.getAxisRatio());
        writer.writeDouble(41, ellipse.getStartAngle());
        writer.writeDouble(42, ellipse.getEndAngle());
    }
}
