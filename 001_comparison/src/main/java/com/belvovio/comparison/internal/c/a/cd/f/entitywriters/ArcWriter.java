/*
 * Writes an arc by extending the circle writer. The circle groups come first, then the arc
 * subclass marker, the start and end angles in groups 50 and 51, and the extrusion direction in
 * 210/220/230, written through the nullable point writer.
 */
package com.belvovio.comparison.internal.c.a.cd.f.entitywriters;

import com.belvovio.comparison.internal.cad.dxf.sections.DxfWriter;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadArc;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadEntityBase;

public class ArcWriter extends CircleWriter {
    @Override
    protected void writeEntityData(CadEntityBase entity, DxfWriter writer)
    {
        CadArc arc = (CadArc) entity;

        super.writeEntityData(entity, writer);
        writer.writeMarker(100, "AcDbArc");

        writer.writeDouble(50, arc.getStartAngle());
        writer.writeDouble(51, arc.getEndAngle());
        writer.writeNullablePoint3D(210, 220, 230, arc.getArcExtrusionDirection());
    }
}
